/*
 * Hands each Runnable to the pool that ThreadPools.getCachedPool returns.
 */
package com.zaltelio.utils;

import com.zaltelio.utils.net.schedule.ThreadPools;

public class ThreadUtils {
    public static void execute(Runnable runnable) {
        ThreadPools.getCachedPool().execute(runnable);
    }
}
