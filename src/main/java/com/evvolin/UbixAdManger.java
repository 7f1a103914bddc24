/*
 * Lazily creates one shared manager and starts the ad SDK: lanuchSDK stores the app ID and
 * settings in AdConstant, runs initConfig, then initialises AdNetworkManager. initConfig sets up
 * OAID, event reporting and SDK records, resets cached ads once per process, and records which
 * stored deep-link schemes resolve on the device. The static context is refreshed on every
 * getInstance call, and the overloads without a context read it, so getInstance must have run
 * first.
 */
package com.evvolin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvolin.bean.AdConstant;
import com.evvolin.monitor.EventReporter;
import com.evvolin.monitor.adcache.AdCacheDao;
import com.evvolin.monitor.adcache.AdCacheEntry;
import com.evvolin.network.AdNetworkManager;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.evvolin.util.USharePreUtil;
import com.evvolin.util.myoaid.MyOaidHelper;
import com.evvolin.view.AdLoadCallbackListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class UbixAdManger {
    public static UbixAdManger manger = null;
    public String appId;
    public static Context mContext;

    /**
     * 环境
     */
    public enum NetEnvironment {
        // 测试环境
        TEST,
        // 正式环境
        ONLINE;
    }

    /**
     * 获得广告管理器实例
     */
    public static UbixAdManger getInstance(Context context) {
        // Overwritten on every call, even after the instance exists; the application context is
        // kept rather than the caller's.
        mContext = context.getApplicationContext();
        if (manger == null) {
            synchronized (UbixAdManger.class) {
                if (manger == null) {
                    manger = new UbixAdManger();
                }
            }
        }
        return manger;
    }

    /**
     * 初始化配置
     */
    private void initConfig(Context context) {
        try {
            AndroidUtils.setContext(context.getApplicationContext());
            // 获取 oaid
            if (AdConstant.adSetting.privacyManager.isCanUseOaid()) {
                MyOaidHelper.init(context);
            } else {
                if (!TextUtils.isEmpty(AdConstant.adSetting.privacyManager.getOaid())) {
                    AdConstant.oaid = AdConstant.adSetting.privacyManager.getOaid();
                }
            }
            // 初始化事件监控上报
            EventReporter.getInstance(context.getApplicationContext()).init();
            // 初始化SDK记录
            new AdConstant().initSDKRecord(context, appId);

            ULog.checkIsForceOpenLog();

            reSetAdCache();

            // The scheme list is parsed last, so if the stored string is not a JSON array the
            // swallowed exception skips only the scan, after all earlier setup has already run.
            String spSchemeStr = USharePreUtil.getString(context, "spScheme");
            JSONArray spSchemeArr = new JSONArray(new JSONTokener(spSchemeStr));
            ULog.eNoClassName("------initConfig", "----Len: " + spSchemeArr.length());

            for (int i = 0; i < spSchemeArr.length(); i++) {
                String scheme = spSchemeArr.get(i).toString();
                boolean isAppInstalled = false;
                // Only non-blank entries containing "://" are checked; a scheme counts as
                // installed when the intent built from it resolves through hasDeepLink.
                if (!TextUtils.isEmpty(scheme.trim()) && scheme.trim().contains("://")) {
                    Intent mIntent = AndroidUtils.getIntent(scheme);
                    isAppInstalled = AndroidUtils.hasDeepLink(context, mIntent);
                }
                if (isAppInstalled) {
                    ULog.eNoClassName("------initConfig", "----默认扫包已安装: " + scheme);
                    AdConstant.installSchemeList.add(scheme);
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean isInit = false;

    private void reSetAdCache() {
        try {
            // The static flag limits the reset to the first successful run per process; if an
            // exception occurs it stays false and the next call retries.
            if (isInit) {
                return;
            }
            AdCacheDao adCacheDao = AdCacheDao.create(AndroidUtils.getContext());
            List<AdCacheEntry> cacheEntryList = adCacheDao.getAllAds();
            for (int i = 0; i < cacheEntryList.size(); i++) {
                if (cacheEntryList.get(i).status != 0) {
                    // expirationTime is in seconds, hence the scaling: a value of 100 becomes
                    // 100000 ms, and an entry with non-zero status is set back to 0 and saved only
                    // while the current time is below that.
                    if (System.currentTimeMillis() < cacheEntryList.get(i).expirationTime * 1000L) {
                        cacheEntryList.get(i).status = 0;
                        adCacheDao.updateAd(cacheEntryList.get(i));
                    }
                }
            }
            isInit = true;
        } catch (Exception e) {
        }
    }

    /**
     * 启动SDK
     */
    @Deprecated
    public void lanuchSDK(Context context, String appId, UbixAdSetting setting, AdLoadCallbackListener listener) {
        this.appId = appId;
        // Settings are assigned before initConfig because it reads the privacy manager from them,
        // and a null argument falls back to builder defaults.
        AdConstant.adSetting = setting != null ? setting : new UbixAdSetting.Builder().build();
        initConfig(context);
        AdNetworkManager.getInstance(context).init(appId, listener);
    }

    public void lanuchSDK(String appId) {
        lanuchSDK(mContext, appId, new UbixAdSetting.Builder().build(), null);
    }

    /**
     * 启动SDK
     */
    public void lanuchSDK(String appId, UbixAdSetting setting) {
        lanuchSDK(mContext, appId, setting, null);
    }

    /**
     * debug日志开关
     */
    public void setDebugLog(boolean enable) {
        ULog.isDebug = enable;
    }

    /**
     * 更新设置
     */
    public void updateSetting(UbixAdSetting setting) {
        if (setting != null) {
            AdConstant.adSetting = setting;
        }
    }

    /**
     * 当前终端环境
     */
    public static NetEnvironment sNetEnvironment = NetEnvironment.ONLINE;

}
