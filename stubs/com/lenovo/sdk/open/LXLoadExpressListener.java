// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import java.util.List;

public interface LXLoadExpressListener {
    void adLoaded(List<LXNativeExpressInfo> list);

    void loadFailed(LXError error);
}
