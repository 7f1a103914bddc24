/*
 * Holds the log tag used by the adapter code.
 */
package com.zaltelio.core.common.adapter;

public class AdapterConstants {
    public static final String TAG = "----ubix_adapter ";
}
