package app.optimize.ui;

import android.view.View;

import com.talrevo.base.YSky;

import ad.optimize.OptimizeActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final OptimizeActivity host;

    public CloseDialogClickListener(OptimizeActivity host) {
        super();
        this.host = host;
    }


    @Override
    public final void onClick(View v) {
        this.host.recordExit();
        YSky.showExitDst(this.host);
        this.host.finish();
    }
}
