/*
 * Loads an image into an ImageView with Glide, from a path or from a drawable. Both do nothing
 * when the context is null.
 */
package com.rs.camera.oneself.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideUtils {
    private GlideUtils() {
    }

    public static void load(Context context, String path, ImageView imageView) {
        if (context == null) return;
        // Glide.with ties the request to the context's lifecycle, so the load stops when that
        // screen is destroyed.
        Glide.with(context).load(path).into(imageView);
    }

    public static void load(Context context, ImageView imageView, Drawable drawable) {
        if (context == null) return;
        Glide.with(context).load(drawable).into(imageView);
    }
}
