package com.zaltelio.utils;

import com.zaltelio.utils.log.ExceptionLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * MD5 keys of materials, and the material maps saved as files.
 */
public class Md5Util {

    public static String getStringMd5(String text) {
        return Md5Utils.md5(text);
    }

    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) digest.update(buffer, 0, n);
            return Md5Utils.hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static void save(String dir, String name, Serializable object) {
        File folder = new File(dir);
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
            return null;
        }
    }
}
