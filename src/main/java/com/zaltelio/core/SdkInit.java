/*
 * Keeps process-wide request state in static fields, which init fills with the app key and a
 * session id.
 */
package com.zaltelio.core;

import android.text.TextUtils;

import com.zaltelio.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SdkInit {
    public static String appKey = "";  //平台请求需要的appkey
    public static String uuid = ""; // 某个操作行为轨迹唯一标识
    public static List<String> requestIds = new ArrayList<>();  // 某个操作行为轨迹唯一标识
    public static String channel = "";
    //用户需要在application调用init
    public static void init(String key) {
        try {
            // A null key keeps the previous appKey.
            if (key != null) {
                appKey = key;
            }
            // The id is made only while uuid is empty, so repeated init calls keep the same id;
            // stripping hyphens leaves 32 hex characters.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString().replace("-", "");
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }
}
