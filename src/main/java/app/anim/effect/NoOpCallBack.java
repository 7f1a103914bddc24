package app.anim.effect;

import com.talrevo.base.yok.YOkCallBack;

public final class NoOpCallBack extends YOkCallBack {
    public void success() {
    }

    public void error() {
    }

    public void finish() {
    }
}
