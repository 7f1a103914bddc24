/*
 * Static logging switches over Android Log. logEnabled gates message, exception and throwable
 * logging, infoLogEnabled gates logInfo, and logSilenced mutes all of them. Message text goes
 * through logChunked, which writes at info level and splits text longer than 4000 bytes at line
 * breaks into several entries.
 */
package com.evvolin.monitor;

import android.util.Log;

public class Logger {
    public static boolean logEnabled;
    public static boolean logSilenced;
    public static boolean infoLogEnabled;

    private static final int LOGCAT_MAX_LOG = 4000;

    /**
     * Scans back from min(startFrom + 4000, length - 1) over at most 4000 bytes for a newline and
     * returns its index. If none is found, it returns the scan start, so the chunk is cut there.
     */
    public static int findLineBreak(byte[] buffer, int startFrom) {
        // Finds the last linebreak within LOGCAT_MAX_LOG bytes after "start from"
        int hypotheticalEnd = startFrom + LOGCAT_MAX_LOG;
        int lastPosition = Math.min(hypotheticalEnd, buffer.length - 1);

        for (int i = lastPosition; i > lastPosition-LOGCAT_MAX_LOG; i--) {
            if (buffer[i] == '\n') {
                return i;
            }
        }

        // Let logcat break the line.
        return lastPosition;
    }

    /**
     * Logs at error level under a fixed tag with an empty message. A null exception is ignored.
     */
    public static void logException(Exception e) {
        if (logEnabled && !logSilenced && e != null) {
            Log.e("Monitor.Exception", "", e);
        }
    }

    public static void logInfo(String tag, String message) {
        if (infoLogEnabled && !logSilenced)
            logChunked(tag, message, null);
    }

    public static void logThrowable(String tag, String message, Throwable throwable) {
        if (logEnabled && !logSilenced)
            logChunked(tag, message, throwable);
    }

    public static void setInfoLogEnabled(boolean enabled) {
        infoLogEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void logMessage(String tag,String message) {
        if (logEnabled && !logSilenced) {
            logChunked(tag,message, null);
        }
    }

    /**
     * Example with 9000 bytes and no newlines: chunks 0–3999 and 4000–7999 are cut at full length.
     * The loop then ends because 8000 is not below 5000, and bytes 8000–8999 are written last. A
     * newline at 3000 would end the first chunk at 2999 and start the next at 3001. The throwable
     * is attached only to the last entry.
     */
    public static void logChunked(String tag, String message, Throwable throwable) {
        try {
            byte[] messageChars = null;
            if (null != message) {
                messageChars = message.getBytes();
            }

            int messageLength = (null == messageChars ? 0 : messageChars.length);
            if (messageLength <= LOGCAT_MAX_LOG) {
                Log.i(tag,message, throwable);
                return;
            }

            int nextStart = 0;
            while(nextStart < (messageLength - LOGCAT_MAX_LOG)) {
                final int lastLineBreak = findLineBreak(messageChars, nextStart);
                String infoPart = new String(messageChars, nextStart, lastLineBreak - nextStart);
                Log.i(tag,infoPart, null);
                // Skip the linebreak in the beginning of the next log line
                if (lastLineBreak - nextStart < LOGCAT_MAX_LOG) {
                    nextStart = lastLineBreak + 1;
                } else {
                    nextStart = lastLineBreak;
                }
            }
            if (messageLength <= nextStart) {
                return;
            }

            final String infoPart = new String(messageChars, nextStart, messageLength - nextStart);
            Log.i(tag,infoPart, throwable);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void setLogSilenced(boolean logSilenced) {
        Logger.logSilenced = logSilenced;
    }

    public static void setLogEnabled(boolean b) {
        logEnabled = b;
    }
}
