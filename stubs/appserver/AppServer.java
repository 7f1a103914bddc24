// Stand-in for the app's two servers (not to be had): the app server (agreement pages, settings
// such as the version info, feedback) and the image server (token, image effects, photo
// translation). It listens on loopback, on the port given by the start or the test, and answers
// each call from the request and the data it holds. The image calls work on the request's image:
// contrast, enlargement and dehazing for real; the other effects are plain transforms; the
// translation draws the language pair onto the picture (there is no text recognition).
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AppServer {
    /** The agreement pages: protocolType, page name, title. */
    private static final Object[][] PAGES = {
            {1, "privacy", "隐私政策"}, {2, "user", "用户协议"},
            {7, "sdk_list", "第三方SDK列表"}, {8, "detailed_list", "个人信息收集清单"}};

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** Settings the app asks for by configKey: status 1 and the value as JSON. */
    public final Map<String, String> configs = new HashMap<>();
    public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<>());

    private AppServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        configs.put("version_message_info", "{\"versionId\":\"1.0.0\",\"versionBody\":\"首个版本\","
                + "\"downloadUrl\":\"\",\"mustUpdate\":false}");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on loopback; port 0 takes a free one. */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app server at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.equals("/app/agreement/list")) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object[] page : PAGES) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("protocolType", page[0]);
                    item.put("protocolUrl", url() + "pages/" + page[1] + ".html");
                    list.add(item);
                }
                json(ex, 200, result(200, list, "ok"));
            } else if (path.startsWith("/pages/")) {
                String name = path.substring(7).replace(".html", "");
                for (Object[] page : PAGES) {
                    if (page[1].equals(name)) {
                        send(ex, 200, "text/html; charset=utf-8", ("<html><body><h2>" + page[2] + "</h2><p>"
                                + page[2] + "的全文。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                send(ex, 404, "text/plain", new byte[0]);
            } else if (path.equals("/app/feedback")) {
                JsonObject request = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                String content = request.has("content") ? request.get("content").getAsString() : "";
                if (content.trim().isEmpty()) {
                    json(ex, 200, result(400, "", "反馈内容不能为空"));
                } else {
                    feedback.add(gson.fromJson(request, Map.class));
                    json(ex, 200, result(200, "反馈成功", "ok"));
                }
            } else if (path.equals("/app/config")) {
                JsonObject request = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                String key = request.has("configKey") ? request.get("configKey").getAsString() : "";
                Map<String, Object> data = new LinkedHashMap<>();
                String value = configs.get(key);
                data.put("status", value == null ? 0 : 1);
                data.put("configValue", value == null ? "" : value);
                json(ex, 200, result(200, data, "ok"));
            } else if (path.equals("/oauth/token")) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("access_token", token);
                data.put("expires_in", 2592000);
                json(ex, 200, data);
            } else if (path.equals("/image/translation")) {
                translate(ex, body);
            } else if (path.startsWith("/image/")) {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                BufferedImage image = decode(Base64.getMimeDecoder().decode(form.getOrDefault("image", "")));
                BufferedImage out = effect(path.substring(7), image, form.get("option"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("log_id", Math.abs(random.nextLong() % 1_000_000_000L) + 100);
                data.put("image", Base64.getEncoder().encodeToString(jpeg(out)));
                json(ex, 200, data);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> result(int code, Object data, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("data", data);
        map.put("message", message);
        return map;
    }

    BufferedImage effect(String name, BufferedImage image, String option) {
        switch (name) {
            case "contrast_enhance": return ImageOps.stretchContrast(image);
            case "enlarge": return ImageOps.enlarge(image, 2);
            case "dehaze": return ImageOps.dehaze(image);
            case "selfie_anime": return ImageOps.posterize(image, 4);
            case "style_trans": return "cartoon".equals(option) ? ImageOps.posterize(image, 3) : ImageOps.sepia(image);
            case "inpainting": return ImageOps.median(image);
            case "colourize": return ImageOps.sepia(image);
            default: throw new IllegalArgumentException("no such effect: " + name);
        }
    }

    private void translate(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        String from = new String(parts.getOrDefault("from", new byte[0]), StandardCharsets.UTF_8);
        String to = new String(parts.getOrDefault("to", new byte[0]), StandardCharsets.UTF_8);
        BufferedImage image = decode(parts.get("image"));
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int size = Math.max(12, image.getHeight() / 12);
        g.setColor(new Color(0, 0, 0, 160));
        g.fillRect(0, 0, image.getWidth(), size * 3 / 2);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        g.drawString(from + " -> " + to, size / 2, size * 6 / 5);
        g.dispose();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", new ArrayList<>());
        data.put("from", from);
        data.put("to", to);
        data.put("pasteImg", Base64.getEncoder().encodeToString(jpeg(image)));
        data.put("sumSrc", "");
        data.put("sumDst", "");
        json(ex, 200, result(0, data, "ok"));
    }

    private static BufferedImage decode(byte[] bytes) throws IOException {
        BufferedImage read = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (read == null) throw new IOException("not an image");
        BufferedImage rgb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(read, 0, 0, null);
        g.dispose();
        return rgb;
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] value = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void json(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
