// Shared by the ad-SDK stand-ins in stubs/ (GroMore, Pangle, Mintegral, OPPO, JD, Lenovo and
// Sigmob), not an SDK of its own: the helpers their blank ads share. Each SDK's StubAds extends
// it and adds only what differs: its price property, its init check and its failure codes.
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;

public class BlankAds {
    protected BlankAds() {
    }

    /** Runs r on the main thread later, as the SDK's callbacks arrive. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs r on the main thread when a splash's five-second countdown ends. */
    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, 5000);
    }

    private static HttpServer images;

    /** The URL of a blank one-pixel PNG, the material of a blank image ad, served on loopback. */
    public static synchronized String imageUrl() {
        if (images == null) {
            try {
                images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                images.createContext("/blank.png", exchange -> {
                    byte[] png = Base64.getDecoder().decode(BLANK_PNG);
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                });
                images.start();
            } catch (IOException e) {
                return "";
            }
        }
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/blank.png";
    }

    private static final String BLANK_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==";

    /** A blank ad view that reports its exposure when it first reaches a window. */
    public static View blank(Context context, Runnable onShown) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        if (onShown != null) onShown(view, onShown);
        return view;
    }

    /** Runs onShown just after view first reaches a window, as an SDK checks its exposure. */
    public static void onShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows a blank full-screen ad; onClose runs when the user dismisses it. */
    public static void fullScreen(Activity activity, Runnable onShown, Runnable onClose) {
        fullScreen(activity, onShown, null, onClose);
    }

    /** The same, and onClick, if given, runs when the user taps the ad. */
    public static void fullScreen(Activity activity, Runnable onShown, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        View view = blank(activity, null);
        if (onClick != null) view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        post(onShown);
    }
}
