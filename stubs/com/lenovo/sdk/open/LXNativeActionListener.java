// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

public interface LXNativeActionListener {
    void onExposed();

    void onClicked();

    void onStatusChanged();

    void onError(LXError error);
}
