/*
 * Passes each Throwable unchanged to LogUtils2.logException and does nothing else.
 */
package com.zaltelio.utils.log;

public class ExceptionLogger {
    public static void logException(Throwable throwable) {
        LogUtils2.logException(throwable);
    }
}
