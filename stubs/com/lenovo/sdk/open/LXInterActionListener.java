// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

public interface LXInterActionListener {
    void onReceive();

    void onError(LXError error);

    void onExposure();

    void onClicked();

    void onClosed();
}
