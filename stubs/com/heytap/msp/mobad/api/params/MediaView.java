// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
