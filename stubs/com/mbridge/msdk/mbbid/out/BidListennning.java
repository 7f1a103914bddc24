// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed response);
}
