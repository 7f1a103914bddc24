// Stand-in for the Ubix ad server, which can't be had here: a loopback HTTP server that answers
// each bid request (GET with app_id, slot_id, ad_type, request_id) with an EventBatch holding one
// ad built from the ad set for that slot, or status 202000 ("no ad") for a slot it has none for.
package com.evvolin.server;

import com.evvolin.util.ProtoSerializer;
import com.evvolin.util.ad.proto.AdCreative;
import com.evvolin.util.ad.proto.EventBatch;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UbixAdServer {
    /** One slot's ad. */
    public static class Ad {
        public String title = "";
        public String description = "";
        public String source = "";
        public String[] imageUrls = new String[0];
        public String clickUrl = "";
        public String deepLink = "";
        public long price;
        public int priority;
        /** How long the client may cache the ad. */
        public long cacheSeconds = 3600;
        /** Tracking URLs by event code (101 exposure, 201 click). */
        public Map<Integer, String[]> tracking = new HashMap<>();
    }

    public final Map<String, Ad> ads = new ConcurrentHashMap<>();
    private final HttpServer server;

    public UbixAdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bid", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/bid";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (!"GET".equals(exchange.getRequestMethod()) || !query.containsKey("slot_id")) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        EventBatch batch = new EventBatch();
        batch.name = String.valueOf(query.get("request_id"));
        Ad ad = ads.get(query.get("slot_id"));
        if (ad == null) {
            batch.endTime = 202000;
        } else {
            batch.endTime = 200;
            batch.count = System.currentTimeMillis() / 1000 + ad.cacheSeconds;
            batch.records = new AdCreative[]{creative(ad, query)};
        }
        byte[] body = ProtoSerializer.toByteArray(batch);
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static AdCreative creative(Ad ad, Map<String, String> query) {
        AdCreative creative = new AdCreative();
        creative.timestamp = ad.price;
        creative.type = Integer.parseInt(query.getOrDefault("ad_type", "0"));
        AdCreative.AdConfig config = creative.config;
        config.appId = query.get("slot_id") + "-" + query.get("request_id");
        config.url = ad.title;
        config.imageUrl = ad.description;
        config.landingPage = ad.source;
        config.clickUrl = ad.clickUrl;
        config.deepLink = ad.deepLink;
        config.priority = ad.priority;
        config.points = new AdCreative.AdConfig.Span[ad.imageUrls.length];
        for (int i = 0; i < ad.imageUrls.length; i++) {
            config.points[i] = new AdCreative.AdConfig.Span();
            config.points[i].text = ad.imageUrls[i];
        }
        config.tags = new AdCreative.AdConfig.Tag[ad.tracking.size()];
        int i = 0;
        for (Map.Entry<Integer, String[]> urls : ad.tracking.entrySet()) {
            config.tags[i] = new AdCreative.AdConfig.Tag();
            config.tags[i].weight = urls.getKey();
            config.tags[i++].values = urls.getValue();
        }
        return creative;
    }
}
