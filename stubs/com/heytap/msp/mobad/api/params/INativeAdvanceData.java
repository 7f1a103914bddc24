// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;

public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    int getCreativeType();

    int getECPM();

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);

    void setInteractListener(INativeAdvanceInteractListener listener);

    void release();
}
