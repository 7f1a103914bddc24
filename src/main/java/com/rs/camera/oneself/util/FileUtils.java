/*
 * Turns gallery URIs into file paths, reads files into bytes, decodes bytes into bitmaps and saves
 * bitmaps as JPEG files. getPath first uses a file URI's own path, then the media store's data
 * column, and then copies the stream into the cache directory. Each step ends with a readable path
 * or null. A path from getPath can be passed to readFileByBytes, whose bytes can go to
 * bytes2Bitmap. saveBitmap writes an edited result to app storage and returns its path.
 */
package com.rs.camera.oneself.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** The root of the external storage. */
    public static File getRootPath() {
        return Environment.getExternalStorageDirectory();
    }

    /** The file path of a file: or content: uri (a content uri without a path is copied to the cache). */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file: URI already carries its path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // The DATA column can be absent or null for some providers. Any failure here falls through
        // to the copy below instead of ending the call.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null) return path;
            }
        } catch (Exception ignored) {
        }
        // Each copy gets a new millisecond-stamped name in the cache directory. The suffix is
        // ".jpg" whatever the content really is.
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null for some providers, and then the result is null.
            if (in == null) return null;
            // Copies in 8 KB blocks until read reports the end of the stream.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static File getFileByPath(String path) {
        // A null, empty or whitespace-only path gives null instead of a File.
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static byte[] readFileByBytes(String path) {
        if (path == null) return null;
        File file = new File(path);
        // The buffer is sized from the file's length at the time of the call. A missing file has
        // length 0, and opening it throws, so the result is null.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked, so the loop keeps filling from the offset.
            // If the file shrank meanwhile, the unfilled tail stays zero.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // decodeByteArray returns null for bytes that aren't a supported image.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Saves the bitmap as a JPEG in the app's external pictures folder; returns its path. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. In that case the
        // app's internal files directory is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            // Only an IOException from the stream leads to the empty-string result. Otherwise the
            // new file's path is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
