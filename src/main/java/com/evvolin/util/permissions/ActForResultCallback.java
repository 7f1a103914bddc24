/*
 * Receives the result code and data of one activity started through ActivityResultFragment.
 */
package com.evvolin.util.permissions;

import android.content.Intent;

public interface ActForResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
