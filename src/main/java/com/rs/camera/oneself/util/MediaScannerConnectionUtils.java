package com.rs.camera.oneself.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Tells the media store of a new file so that the gallery shows it. */
public final class MediaScannerConnectionUtils {
    private MediaScannerConnectionUtils() {
    }

    public static void refresh(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
