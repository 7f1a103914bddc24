/*
 * Holds user and privacy settings passed to the SDK, built only through Builder since the
 * constructor is private. build copies the builder's values, replaces an empty user ID or
 * publisher ID with UNKNOWN and a null privacy manager with a new default one, so those fields are
 * never null in a built setting.
 */
package com.evvolin;

import android.text.TextUtils;

public class UbixAdSetting {
    /**
     * 空值时使用的填充字符
     */
    public static final String fillChars = "UNKNOWN";

    /**
     * Private so instances come only from Builder.build, which fills the defaults.
     */
    private UbixAdSetting() {
    }

    /**
     * 用户ID
     * 没有的话可以不传，或者填UNKNOWN
     */
    public String userId = fillChars;

    /**
     * 性别
     */
    public int gender;

    /**
     * 年龄
     * 若无则填0
     */
    public int age;

    /**
     * 开发者ID
     */
    public String publisherId = fillChars;

    /**
     * 隐私配置
     */
    public UbixAdPrivacyManager privacyManager;

    public static class Builder {
        /**
         * 用户ID
         * 没有的话可以不传
         */
        public String userId;

        /**
         * 性别
         */
        public int gender = 0;

        /**
         * 年龄
         * 若无则填0
         */
        public int age = 0;

        /**
         * 开发者ID
         */
        public String publisherId;

        /**
         * 隐私配置
         */
        public UbixAdPrivacyManager privacyManager;

        public Builder setUserId(String id) {
            userId = id;
            return this;
        }

        public Builder setGender(int sex) {
            gender = sex;
            return this;
        }

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setPublisherId(String id) {
            publisherId = id;
            return this;
        }

        public Builder setPrivacyConfig(UbixAdPrivacyManager config) {
            privacyManager = config;
            return this;
        }

        public UbixAdSetting build() {
            UbixAdSetting setting = new UbixAdSetting();
            setting.age = age;
            // For example, setUserId("") or no call at all gives userId "UNKNOWN"; gender and age
            // are copied as they are, defaulting to 0.
            setting.userId = TextUtils.isEmpty(userId) ? fillChars : userId;
            setting.gender = gender;
            setting.publisherId = TextUtils.isEmpty(publisherId) ? fillChars : publisherId;
            setting.privacyManager = privacyManager == null ? new UbixAdPrivacyManager() : privacyManager;
            return setting;
        }
    }
}
