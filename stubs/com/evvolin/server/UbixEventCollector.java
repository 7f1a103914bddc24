// Stand-in for the Ubix event collector, which can't be had here: a loopback HTTP server that
// takes event batches (the Base64 of a ClientReport, POSTed), decodes them and keeps their events.
// A batch that doesn't decode, or holds an event without a name, is refused with 400.
package com.evvolin.server;

import com.evvolin.monitor.EventUploader;
import com.evvolin.util.ad.proto.ClientReport;
import com.evvolin.util.ad.proto.Report;
import com.evvolin.util.pb.google.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UbixEventCollector {
    public final List<ClientReport> batches = new CopyOnWriteArrayList<>();
    public final List<Report> events = new CopyOnWriteArrayList<>();
    public volatile int refused;
    private final HttpServer server;

    public UbixEventCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/events", this::collect);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
    }

    public void stop() {
        server.stop(0);
    }

    private void collect(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer = "ok";
        try {
            byte[] body = Base64.getDecoder().decode(EventUploader.readFully(exchange.getRequestBody()));
            ClientReport batch = MessageNano.mergeFrom(new ClientReport(), body);
            for (Report event : batch.events) {
                if (event.name.isEmpty()) {
                    throw new IllegalArgumentException("event without a name");
                }
            }
            batches.add(batch);
            for (Report event : batch.events) {
                events.add(event);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = String.valueOf(e.getMessage());
            refused++;
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
