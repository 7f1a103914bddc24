/*
 * Requests a token from the "oauth/token" path under the base URL with a blocking OkHttp call. It
 * stores the token in the key-value store and returns it, or returns null on any failure.
 */
package com.rs.camera.oneself.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.camera.oneself.net.RetrofitClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches the image server's access token (kept under "access_token"). Runs off the main thread. */
public final class AuthService {
    private AuthService() {
    }

    public static String getAuth() {
        Request request = new Request.Builder().url(RetrofitClient.baseUrl() + "oauth/token").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body gives null, and the stored token is left
            // unchanged.
            if (!response.isSuccessful() || response.body() == null) return null;
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String token = json.get("access_token").getAsString();
            MmkvUtil.set("access_token", token);
            return token;
        } catch (Exception e) {
            return null;
        }
    }
}
