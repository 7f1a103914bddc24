package com.talrevo.luck.listener;

/** The result of LuckHelper.initVivoSdk. */
public interface VivoInitCallback {
    void onSuccess();

    void onFail(String msg);
}
