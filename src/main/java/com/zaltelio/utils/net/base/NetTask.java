/*
 * Performs one HTTP call synchronously on the calling thread. Subclasses supply the URL, the
 * headers and, for POST, the body. A 200 response is read whole into a NetResponse for
 * onDataReceived, and any other status or exception goes to onErrorReceived.
 */
package com.zaltelio.utils.net.base;

import com.zaltelio.utils.error.ErrorInfo;
import com.zaltelio.utils.net.schedule.Task;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP call: subclasses give the URL, headers and body; the answer goes to the processor
 * that started the task.
 */
public abstract class NetTask implements Task {
    public enum HttpMethod {
        Get, Post
    }

    /**
     * Shared by all tasks and used for both the connect and the read timeout, 10 s each.
     */
    public static int connectTimeoutMillis = 10000;
    public final HttpMethod method;
    /**
     * Must be set before run, since every outcome is reported through it.
     */
    public NetProcessor processor;

    public NetTask(HttpMethod method) {
        this.method = method;
    }

    public abstract String getUrl();

    public byte[] getRequestBody() {
        return null;
    }

    public void setHeaders(HttpURLConnection connection) {
    }

    public QueuePolicy getAddMode() {
        return QueuePolicy.ADD_NEW;
    }

    @Override
    public QueuePolicy getPolicy() {
        return getAddMode();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(connectTimeoutMillis);
            connection.setRequestMethod(method == HttpMethod.Post ? "POST" : "GET");
            setHeaders(connection);
            // getRequestBody is consulted only for POST; a null body writes nothing.
            byte[] body = method == HttpMethod.Post ? getRequestBody() : null;
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success, so 201 or 204 are reported as errors with the status as
            // their code.
            if (code != HttpURLConnection.HTTP_OK) {
                processor.onErrorReceived(new ErrorInfo("" + code, "http " + code + " " + connection.getResponseMessage()));
                return;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) data.write(buffer, 0, n);
            }
            processor.onDataReceived(new NetResponse(code, data.toByteArray()));
        } catch (Exception e) {
            // Covers timeouts, bad URLs and I/O errors, all under one fixed code with the
            // exception's text.
            processor.onErrorReceived(new ErrorInfo("-9001", "网络请求失败 " + e));
        } finally {
            // Runs on every path, including the early return after a non-200 status.
            if (connection != null) connection.disconnect();
        }
    }
}
