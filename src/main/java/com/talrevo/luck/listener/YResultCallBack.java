package com.talrevo.luck.listener;

/**
 * The outcome of a LuckSource request for the screen that asked: onSuccess when the ad shows,
 * onClose when it ends, fails or is not requested at all.
 */
public interface YResultCallBack {
    void onSuccess();

    void onClose();
}
