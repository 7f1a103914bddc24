package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YPriceBean;

import java.util.List;

import base.sdk.core.config.ConfigDefaults;
import app.api.config.util.LogUtil;

public final class AppConfig {
    public static AppConfig getInstance() {
        return Holder.getInstance();
    }

    public boolean isYTagWallpaper() {
        boolean bool = false;
        Object object = SdkFacade.getValue(43);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYTagWallpaper:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYUserVip() {
        boolean bool = false;
        Object object = SdkFacade.getValue(51);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYUserVip:").append(bool).toString());
        }
        return bool;
    }

    public void setConfigs(YConfigs yConfigs) {
        SdkFacade.setConfigs(yConfigs);
    }

    public YBean getYPositionDetailBean(String key) {
        YBean bean = SdkFacade.getYPositionDetailBean(key);
        LogUtil.log(new StringBuilder().append("getYPositionDetailBean:").append(new Gson().toJson(bean)).toString());
        return bean;
    }

    public String getJkTheme() {
        String result = "";
        Object object = SdkFacade.getValue(56);
        if (object == null || !(object instanceof String)) {
        } else {
            result = (String) object;
            LogUtil.log(new StringBuilder().append("getJKTheme:").append(result).toString());
        }
        return result;
    }

    public void init(Context context) {
        SdkFacade.init(context);
    }

    public void setDebugMode(boolean debugMode) {
        SdkFacade.setDebugMode(debugMode);
    }

    public boolean isAllowed(Context context, boolean enableShow) {
        return SdkFacade.isAllowed(context, enableShow);
    }

    public String getChannel() {
        String result = "";
        Object object = SdkFacade.getValue(2);
        if (object == null || !(object instanceof String)) {
        } else {
            result = (String) object;
            LogUtil.log(new StringBuilder().append("getCnl:").append(result).toString());
        }
        return result;
    }

    public void refresh(Context context) {
        SdkFacade.refresh(context);
    }

    public void setKeyJson(String json) {
        SdkFacade.setKeyJson(json);
    }

    public void reload(Context context) {
        SdkFacade.reload(context);
    }

    public static class Holder {
        public static final AppConfig INSTANCE = new AppConfig();

        public static AppConfig getInstance() {
            return INSTANCE;
        }
    }

    public String getPkg() {
        String result = "";
        Object object = SdkFacade.getValue(0);
        if (object == null || !(object instanceof String)) {
        } else {
            result = (String) object;
            LogUtil.log(new StringBuilder().append("getPkg:").append(result).toString());
        }
        return result;
    }

    public int getYLightInterTimeExtra() {
        int result;
        Object object = SdkFacade.getValue(53);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYLightInterTime:").append(result).toString());
        }
        return result;
    }

    public String getUserId() {
        String result = "";
        Object object = SdkFacade.getValue(4);
        if (object == null || !(object instanceof String)) {
        } else {
            result = (String) object;
            LogUtil.log(new StringBuilder().append("getUserId:").append(result).toString());
        }
        return result;
    }

    public boolean getYAs() {
        boolean bool = true;
        Object object = SdkFacade.getValue(36);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("getYAS:").append(bool).toString());
        }
        return bool;
    }

    public int getYCInterTime() {
        int result;
        Object object = SdkFacade.getValue(14);
        if (object == null || !(object instanceof Integer)) {
            result = !isAppPay()?
                    Integer.valueOf(ConfigDefaults.getIntDefault("")) :
                    Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYCInterTime:").append(result).toString());
        }
        return result;
    }

    public List<Integer> getYCOff() {
        List<Integer> result = null;
        Object object = SdkFacade.getValue(16);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));
        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYCOff:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public List<Integer> getYCOn() {
        List<Integer> result = null;
        Object object = SdkFacade.getValue(15);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));
        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYCOn:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public boolean getYCS() {
        boolean result = true; // 默认true
        Object object = SdkFacade.getValue(13);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (Boolean) object;
            LogUtil.log(new StringBuilder().append("getYCS:").append(result).toString());
        }
        return result;
    }

    public int getYDMInterTime() {
        int result;
        Object object = SdkFacade.getValue(31);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYDMInterTime:").append(result).toString());
        }
        return result;
    }

    public boolean getYDS() {
        boolean result = false;
        Object object = SdkFacade.getValue(37);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
            LogUtil.log(new StringBuilder().append("getYDS:").append(result).toString());
        }
        return result;
    }

    public int getYDTInterTime() {
        int result;
        Object object = SdkFacade.getValue(27);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYDTInterTime:").append(result).toString());
        }
        return result;
    }

    public int getYFWInterTime() {
        int result;
        Object object = SdkFacade.getValue(28);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYFWInterTime:").append(result).toString());
        }
        return result;
    }

    public int getYHDelayTime() {
        int result;
        Object object = SdkFacade.getValue(11);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYHDelayTime:").append(result).toString());
        }
        return result;
    }

    public int getYHInterTime() {
        int result;
        Object object = SdkFacade.getValue(10);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYHInterTime:").append(result).toString());
        }
        return result;
    }

    public List<Integer> getYHRules() {
        List<Integer> result;
        Object object = SdkFacade.getValue(12);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));

        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYHRules:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public boolean getYHS() {
        boolean result = true; // 默认true
        Object object = SdkFacade.getValue(9);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (Boolean) object;
            LogUtil.log(new StringBuilder().append("getYHS:").append(result).toString());
        }
        return result;
    }

    public boolean getYIHS() {
        boolean result = false;
        Object object = SdkFacade.getValue(29);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
            LogUtil.log(new StringBuilder().append("getYIHS:").append(result).toString());
        }
        return result;
    }

    public int getYIInterTime() {
        int result;
        Object object = SdkFacade.getValue(22);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYIInterTime:").append(result).toString());
        }
        return result;
    }

    public List<Integer> getYIOff() {
        List<Integer> result;
        Object object = SdkFacade.getValue(24);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));
        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYIOff:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public List<Integer> getYIOn() {
        List<Integer> result;
        Object object = SdkFacade.getValue(23);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));

        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYIOn:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public boolean getYIS() {
        boolean result = true; // 默认true
        Object object = SdkFacade.getValue(21);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
            LogUtil.log(new StringBuilder().append("getYIS:").append(result).toString());
        }
        return result;
    }

    public String getYInAppDownloadPath() {
        String result = "";
        Object object = SdkFacade.getValue(45);
        if (object == null || !(object instanceof String)) {
        } else {
            result = (String) object;
            LogUtil.log(new StringBuilder().append("getYInAppDownLoaPath:").append(result).toString());
        }
        return result;
    }

    public boolean getYIsShow() {
        boolean result = true;
        Object object = SdkFacade.getValue(34);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
            LogUtil.log(new StringBuilder().append("getYIsShow:").append(result).toString());
        }
        return result;
    }

    public YPriceBean getYKeyBehaviors() {
        YPriceBean result = null;
        Object object = SdkFacade.getValue(47);
        if (object == null || !(object instanceof YPriceBean)) {
        } else {
            result = (YPriceBean) object;
            LogUtil.log(new StringBuilder().append("getYKeyBehaviors:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public boolean getYKeyDSuccess() {
        boolean result = false;
        Object object = SdkFacade.getValue(50);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
            LogUtil.log(new StringBuilder().append("getYKeyDSuccess:").append(result).toString());
        }
        return result;
    }

    public String getYKeyPkg() {
        String result = "";
        Object object = SdkFacade.getValue(48);
        if (object == null || !(object instanceof String)) {
        } else {
            result = (String) object;
            LogUtil.log(new StringBuilder().append("getYKeyPkg:").append(result).toString());
        }
        return result;
    }

    public YPriceBean getYKeyBehaviorsBackup() {
        YPriceBean result = null;
        Object object = SdkFacade.getValue(55);
        if (object == null || !(object instanceof YPriceBean)) {
        } else {
            result = (YPriceBean) object;
            LogUtil.log(new StringBuilder().append("getYKeyBehaviors:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public int getYLightInterTime() {
        int result;
        Object object = SdkFacade.getValue(7);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYLightInterTime:").append(result).toString());
        }

        return result;
    }

    public List<Integer> getYLightLoops() {
        List<Integer> result;
        Object object = SdkFacade.getValue(6);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));
        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYLightLoops:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public boolean getYLightSwitch() {
        boolean result = true; // 默认true
        Object object = SdkFacade.getValue(8);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (Boolean) object;
            LogUtil.log(new StringBuilder().append("getYLightSwitch:").append(result).toString());
        }
        return result;
    }

    public List<Integer> getYLightTime() {
        List<Integer> result;
        Object object = SdkFacade.getValue(5);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));

        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYLightTime:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public int getYRPInterTime() {
        int result;
        Object object = SdkFacade.getValue(32);
        if (object == null || !(object instanceof Integer)) {
            result = !isAppPay()?
                    Integer.valueOf(ConfigDefaults.getIntDefault("")) :
                    Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYRPInterTime:").append(result).toString());
        }
        return result;
    }

    public int getYTOTimeout() {
        int result;
        Object object = SdkFacade.getValue(30);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYTOTimeout:").append(result).toString());
        }
        return result;
    }

    public int getYWInterTime() {
        int result;
        Object object = SdkFacade.getValue(18);
        if (object == null || !(object instanceof Integer)) {
            result = Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYWInterTime:").append(result).toString());
        }
        return result;
    }

    public List<Integer> getYWOff() {
        List<Integer> result;
        Object object = SdkFacade.getValue(20);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));
        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYWOff:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public List<Integer> getYWOn() {
        List<Integer> result;
        Object object = SdkFacade.getValue(19);
        if (object == null || !(object instanceof List)) {
            result = isAppPay()?
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault("")) :
                    ConfigDefaults.getIntListDefault(null, ConfigDefaults.getIntDefault(""));
        } else {
            result = (List<Integer>) object;
            LogUtil.log(new StringBuilder().append("getYWOn:").append(new Gson().toJson(result)).toString());
        }
        return result;
    }

    public int getYWPInterTime() {
        int result;
        Object object = SdkFacade.getValue(26);
        if (object == null || !(object instanceof Integer)) {
            result = !isAppPay()?
                    Integer.valueOf(ConfigDefaults.getIntDefault("")) :
                    Integer.valueOf(ConfigDefaults.getIntDefault(""));
        } else {
            result = (int) object;
            LogUtil.log(new StringBuilder().append("getYWPInterTime:").append(result).toString());
        }
        return result;
    }

    public boolean getYWPS() {
        boolean result = true; // 默认true
        Object object = SdkFacade.getValue(25);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
            LogUtil.log(new StringBuilder().append("getYWPS:").append(result).toString());
        }
        return result;
    }

    public boolean getYWPSS() {
        boolean result = false;
        Object object = SdkFacade.getValue(33);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
            LogUtil.log(new StringBuilder().append("getYWPSS:").append(result).toString());
        }
        return result;
    }

    public boolean getYWS() {
        boolean bool = true;
        Object object = SdkFacade.getValue(17);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("getYWS:").append(bool).toString());
        }
        return bool;
    }

    public boolean isAppPay() {
        boolean result = false;
        Object object = SdkFacade.getValue(3);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (Boolean) object;
            LogUtil.log(new StringBuilder().append("isAppPay:").append(result).toString());
        }
        return result;
    }

    public boolean isConfigured() {
        boolean result = false;
        Object object = SdkFacade.getValue(1);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            result = (boolean) object;
        }
        return result;
    }

    public boolean isYBjFileExist() {
        boolean bool = false;
        Object object = SdkFacade.getValue(52);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYBjFileExistx:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYMarker() {
        boolean bool = false;
        Object object = SdkFacade.getValue(46);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYMarker:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYPayChannelNative() {
        boolean bool = false;
        Object object = SdkFacade.getValue(44);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYPayChannelNative:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYProtocolStatus() {
        boolean bool = false;
        Object object = SdkFacade.getValue(35);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYProtocoStatus:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYTagApp() {
        boolean bool = false;
        Object object = SdkFacade.getValue(38);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYTagApp:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYTagDesktop() {
        boolean bool = false;
        Object object = SdkFacade.getValue(39);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYTagDesktop:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYTagDeviceMag() {
        boolean bool = false;
        Object object = SdkFacade.getValue(42);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYTagDeviceMag:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYTagIcon() {
        boolean bool = false;
        Object object = SdkFacade.getValue(40);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYTagIcon:").append(bool).toString());
        }
        return bool;
    }

    public boolean isYTagInstall() {
        boolean bool = false;
        Object object = SdkFacade.getValue(41);
        if (object == null || !(object instanceof Boolean)) {
        } else {
            bool = ((Boolean) object).booleanValue();
            LogUtil.log(new StringBuilder().append("isYTagInst:").append(bool).toString());
        }
        return bool;
    }

    public String getYKeyDUrl() {
        String result = "";
        Object object = SdkFacade.getValue(49);
        if (object == null || !(object instanceof String)) {
        } else {
            result = (String) object;
            LogUtil.log(new StringBuilder().append("getYKeyDUrl:").append(result).toString());
        }
        return result;
    }

}
