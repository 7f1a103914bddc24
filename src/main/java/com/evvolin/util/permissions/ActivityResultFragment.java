/*
 * Keys each callback by a fresh request code and starts the activity with that code. When the
 * result arrives, it looks the code up, removes it and calls the callback once. Codes it does not
 * know are ignored.
 */
package com.evvolin.util.permissions;

import android.app.Fragment;
import android.content.Intent;
import android.util.SparseArray;

/**
 * The headless fragment that starts an activity for a result and hands the result to its callback.
 */
public class ActivityResultFragment extends Fragment {
    private final SparseArray<ActForResultCallback> callbacks = new SparseArray<>();
    /**
     * Starts at 1 and only grows, so each start within one fragment instance gets its own code.
     */
    private int nextRequestCode = 1;

    public void startForResult(Intent intent, ActForResultCallback callback) {
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActForResultCallback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
