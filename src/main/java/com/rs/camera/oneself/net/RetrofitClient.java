/*
 * Builds one ApiService per instance. Its OkHttp client gets read and write timeouts that depend
 * on the type, and its base address comes from baseUrl. Gson converts bodies in both directions.
 */
package com.rs.camera.oneself.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rs.camera.oneself.global.MApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's servers: type 2 the app server, type 3 the image server (longer
 * timeouts, the images go through it). The address is a setting: the system property
 * "oneself.server.url", else the manifest's meta-data "SERVER_URL".
 */
public class RetrofitClient {
    private final ApiService service;

    public RetrofitClient(int type) {
        // Any type other than 3 gets 15 seconds. Type 3 gets 60-second read and write timeouts,
        // while connecting stays capped at 15 seconds either way.
        int timeout = type == 3 ? 60 : 15;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }

    /**
     * Reads MApplication.appContext, so it must run after the application's onCreate has set it.
     * When neither source gives an address, it throws instead of falling back to a default.
     */
    public static String baseUrl() {
        String url = System.getProperty("oneself.server.url");
        if (url == null || url.isEmpty()) {
            try {
                ApplicationInfo info = MApplication.appContext.getPackageManager().getApplicationInfo(
                        MApplication.appContext.getPackageName(), PackageManager.GET_META_DATA);
                url = info.metaData == null ? null : info.metaData.getString("SERVER_URL");
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (url == null || url.isEmpty()) throw new IllegalStateException("no server address set");
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended:
        // host/api becomes host/api/.
        return url.endsWith("/") ? url : url + "/";
    }
}
