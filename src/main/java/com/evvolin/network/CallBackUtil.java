/*
 * Two callback types for the network code: a parsed bid response and a downloaded bitmap, each
 * with a failure form taking a code and message.
 */
package com.evvolin.network;

import android.graphics.Bitmap;

import com.evvolin.util.ad.proto.EventBatch;

/**
 * Callbacks of the SDK's network calls.
 */
public class CallBackUtil {
    public interface CallbackBidResponse {
        void onResponse(EventBatch eventBatch);

        void onFailure(int code, String msg);
    }

    public interface CallBackBitmap {
        void onResponse(Bitmap bitmap);

        void onFailure(int code, String msg);
    }
}
