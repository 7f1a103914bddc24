// Stand-in for the UMN mediation server, which can't be had here: a loopback HTTP server that
// answers the SDK's protobuf calls from the settings it holds: the config of a slot (its ad
// sources and limits), the material whitelist, the review state of a material, and it takes the
// tracking uploads.
package com.zaltelio.server;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.pb.api.nano.MaterialCheckRequest;
import com.zaltelio.pb.api.nano.MaterialCheckResponse;
import com.zaltelio.pb.api.nano.MaterialWlistRequest;
import com.zaltelio.pb.api.nano.MaterialWlistResponse;
import com.zaltelio.pb.api.nano.RequestAdResponse;
import com.zaltelio.pb.api.nano.RequestMessage;
import com.zaltelio.pb.api.nano.SdkConfigMessage;
import com.zaltelio.utils.monitor.DataSender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MediationServer {
    /** Code of the answer to a config request for a slot the server doesn't know. */
    public static final int UNKNOWN_SLOT = 40004;

    /** Each slot's config, as the server sends it: limits and ad sources. */
    public final Map<String, RequestAdResponse.AdConfig> slots = new ConcurrentHashMap<>();
    /** Whitelisted materials: key to result. */
    public final Map<String, Integer> whitelist = new ConcurrentHashMap<>();
    /** Reviewed materials: key to result (1 passed, 2 under review, 3 refused). */
    public final Map<String, Integer> reviews = new ConcurrentHashMap<>();
    /** The config requests received, in order. */
    public final List<RequestMessage> configRequests = new CopyOnWriteArrayList<>();
    /** The tracking uploads received (JSON arrays). */
    public final List<String> trackUploads = new CopyOnWriteArrayList<>();
    private final AtomicInteger trafficIds = new AtomicInteger();
    private final HttpServer server;

    public MediationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(SdkUtils.ApiUrls.requestAdPath, this::config);
        server.createContext("/mob/mediation/material/wlist", this::wlist);
        server.createContext("/mob/mediation/material/chk", this::chk);
        server.createContext(DataSender.TRACK_PATH, this::track);
        server.start();
    }

    /** The base URL to give the SDK. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A slot with the given layer timeout (ms) and no sources yet. */
    public RequestAdResponse.AdConfig slot(String slotId, int floorOverTime) {
        RequestAdResponse.AdConfig config = new RequestAdResponse.AdConfig();
        config.floorOverTime = floorOverTime;
        config.totalTimeout = floorOverTime * 3;
        config.slotStats = new RequestAdResponse.AdConfig.SlotLimits();
        slots.put(slotId, config);
        return config;
    }

    /** Adds an ad source to a slot: the network, its app and slot, the layer, type and price. */
    public SdkConfigMessage source(String slotId, int platformId, String appId, String sourceSlotId,
                                   int layer, String typeConfig, int cpm) {
        SdkConfigMessage source = new SdkConfigMessage();
        source.platformId = platformId;
        source.adsId = platformId;
        source.appId = appId;
        source.slotId = sourceSlotId;
        source.adSourceKey = layer;
        source.typeConfig = typeConfig;
        source.cpm = cpm;
        source.renderMethod = 2;
        RequestAdResponse.AdConfig config = slots.get(slotId);
        SdkConfigMessage[] all = java.util.Arrays.copyOf(config.slotConfigs, config.slotConfigs.length + 1);
        all[all.length - 1] = source;
        config.slotConfigs = all;
        return source;
    }

    private void config(HttpExchange exchange) throws IOException {
        RequestMessage request = RequestMessage.parseFrom(body(exchange));
        if (request == null) {
            answer(exchange, 400, null);
            return;
        }
        configRequests.add(request);
        String slotId = request.slotStats == null ? "" : request.slotStats.slotId;
        RequestAdResponse response = new RequestAdResponse();
        RequestAdResponse.AdConfig config = slots.get(slotId);
        if (config == null) {
            response.code = UNKNOWN_SLOT;
        } else if (config.slotConfigs.length > 0) {
            RequestAdResponse.AdConfig answer = MessageNano.mergeFrom(new RequestAdResponse.AdConfig(), MessageNano.toByteArray(config));
            answer.adTrafficId = trafficIds.incrementAndGet();
            if (answer.slotStats == null) answer.slotStats = new RequestAdResponse.AdConfig.SlotLimits();
            response.adConfigs = new RequestAdResponse.AdConfig[]{answer};
        }
        answer(exchange, 200, response);
    }

    private void wlist(HttpExchange exchange) throws IOException {
        MaterialWlistRequest request = MaterialWlistRequest.parseFrom(body(exchange));
        if (request == null) {
            answer(exchange, 400, null);
            return;
        }
        MaterialWlistResponse response = new MaterialWlistResponse();
        response.entries = new java.util.HashMap<>(whitelist);
        answer(exchange, 200, response);
    }

    /** A material the server hasn't reviewed yet is under review (2). */
    private void chk(HttpExchange exchange) throws IOException {
        MaterialCheckRequest request = MaterialCheckRequest.parseFrom(body(exchange));
        if (request == null) {
            answer(exchange, 400, null);
            return;
        }
        MaterialCheckResponse response = new MaterialCheckResponse();
        Integer result = reviews.get(request.key);
        response.result = result == null ? 2 : result;
        answer(exchange, 200, response);
    }

    private void track(HttpExchange exchange) throws IOException {
        trackUploads.add(new String(body(exchange), "UTF-8"));
        answer(exchange, 200, null);
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, MessageNano message) throws IOException {
        byte[] bytes = message == null ? new byte[0] : MessageNano.toByteArray(message);
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
