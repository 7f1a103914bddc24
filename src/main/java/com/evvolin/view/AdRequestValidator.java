/*
 * Checks whether an ad may be requested for a slot and returns null if it may. Otherwise it
 * returns a two-element array holding an int code and a message.
 */
package com.evvolin.view;

import android.text.TextUtils;

import com.evvolin.bean.AdConstant;
import com.evvolin.network.AdNetworkManager;

public class AdRequestValidator {

    public Object[] isCanLoad(String adSlotId) {
        // Stays null when none of the checks match, so null means loading may go ahead.
        Object[] objs = null;
        try {
            //SDK暂停状态
            if (AdNetworkManager.status == 2) {
                objs = new Object[2];
                objs[0] = -1002;
                objs[1] = "广告已关闭";
            }
            //AppId为空
            if (TextUtils.isEmpty(AdConstant.appId)) {
                // Each later check overwrites the array, so the last matching problem is the one
                // returned: with status 2 and an empty appId the result is -1001, and an empty
                // slot id beats both with -2001.
                objs = new Object[2];
                objs[0] = -1001;
                objs[1] = "请求广告前请先初始化SDK";
            }
            //广告位ID为空
            if (TextUtils.isEmpty(adSlotId)) {
                objs = new Object[2];
                objs[0] = -2001;
                objs[1] = "广告位ID为空";
            }
        } catch (Exception ignored) {

        }
        return objs;
    }
}
