/*
 * Logs every argument concatenated into one message at error level under the given tag.
 */
package com.talrevo.base.ybuts;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void eTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        // Each object is appended by its string form, so a null prints as "null".
        for (Object o : contents) sb.append(o);
        Log.e(tag, sb.toString());
    }
}
