/*
 * Computes lowercase hex MD5 digests of strings and files, and saves and loads objects with Java
 * serialization. Each method catches its own failures: the hash methods return "", load returns
 * null, and save logs the exception.
 */
package com.zaltelio.utils;

import com.zaltelio.utils.log.ExceptionLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 keys of materials, and the material maps saved as files.
 */
public class Md5Util {

    /**
     * Lower-case hex MD5 of the text; "" for null.
     */
    public static String getStringMd5(String text) {
        if (text == null) return "";
        try {
            // The text is hashed as UTF-8 bytes, and the 16-byte digest becomes 32 hex characters.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // With a Byte argument, %02x prints the unsigned value in two digits; for example, byte -1
        // becomes "ff" and byte 10 becomes "0a".
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) digest.update(buffer, 0, n);
            return hex(digest.digest());
        } catch (Exception e) {
            // A missing or unreadable file returns "", the same result as a failed digest.
            return "";
        }
    }

    public static void save(String dir, String name, Serializable object) {
        File folder = new File(dir);
        // The result of mkdirs is ignored. If the folder cannot be created, the FileOutputStream
        // below throws and the exception is logged.
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)))) {
            out.writeObject(object);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Null when the file can't be read.
     */
    public static Object load(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            // Any failure, including a missing file or a class that cannot be found, gives null.
            return null;
        }
    }
}
