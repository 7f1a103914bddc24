/*
 * Builds a dialog screen in code, with no layout file: a white vertical column holding a close
 * text on top and a frame below it. When YSky allows ads, a native ad is loaded into that frame,
 * with FinishClickListener bound to the close text and FinishActivityCallback receiving the ad's
 * results.
 */
package ad.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevo.base.YSky;
import com.talrevo.dst.R;
import com.talrevo.luck.na_and_vi.LuckSource;

import app.result.callback.FinishActivityCallback;
import app.result.callback.FinishClickListener;

/**
 * A dialog that shows a native ad; the ad's close finishes it, and its close button hands on through
 * DstNav first.
 */
public class CustomDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 0xFFFFFFFF is opaque white in ARGB, and the close text's 0xFF1A1A1A is an opaque
        // near-black.
        root.setBackgroundColor(0xFFFFFFFF);
        TextView close = new TextView(this);
        close.setText(R.string.dst_close);
        close.setTextColor(0xFF1A1A1A);
        close.setGravity(Gravity.END);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(new FinishClickListener(this));
        FrameLayout container = new FrameLayout(this);
        // The close text is added first, so it sits above the ad in the vertical column.
        root.addView(close);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the frame spans the column
        // and grows with the ad it holds.
        root.addView(container, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        // Both conditions must hold. Otherwise no ad is requested, and the screen shows only the
        // close text over an empty frame.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            new LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                    .setViewGroup(container).setYResultCallBack(new FinishActivityCallback(this))
                    .builder().load();
        }
    }
}
