/*
 * Compares two dotted version strings number by number and reports whether the second is higher. A
 * missing part counts as zero, and non-digit characters are removed before parsing.
 */
package com.rs.camera.oneself.util;

public final class AppSizeUtils {
    private AppSizeUtils() {
    }

    /** Whether the server's version (e.g. "1.2.10") is newer than the installed one, part by part. */
    public static boolean isUpdata(String current, String server) {
        String[] a = current.split("\\.");
        String[] b = server.split("\\.");
        // Example: "1.2.9" against "1.2.10" matches on 1 and 2, then 9 differs from 10, so the
        // result is true. "1.2" against "1.2.0" never differs, so it gives false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return y > x;
        }
        return false;
    }

    private static int parse(String s) {
        try {
            // A part with no digits becomes "", which parseInt rejects, so it counts as 0. A part
            // too long for an int also counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
