// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

public interface LXActionExpressListener {
    void onRenderSuccess();

    void onRenderFail(LXError error);

    void onExposure();

    void onClicked();

    void onClosed();

    void onError(LXError error);
}
