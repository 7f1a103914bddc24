// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

public interface LXSplashActionListener {
    void onAdLoaded();

    void onFailed(LXError error);

    void onPresented();

    void onExposed();

    void onTick(long millisUntilFinished);

    void onClicked();

    void onDismiss();
}
