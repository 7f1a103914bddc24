// Stand-in for the Luban image compressor (top.zibin:Luban, not served here): only what the app calls.
package top.zibin.luban;

import java.io.File;

/** Hears how a compression of Luban went. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
