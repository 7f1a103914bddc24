package com.talrevo.base.yok;

/** Result of a YSky request: success or error, then finish. Subclasses override what they need. */
public abstract class YOkCallBack {
    public void success() {
    }

    public void error() {
    }

    public void finish() {
    }
}
