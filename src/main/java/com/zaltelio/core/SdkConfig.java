/*
 * Exposes build-time flags as static settings: debug and sdkVersion come from BuildConfig, and
 * environment is ONLINE when IS_ONLINE is true, otherwise TEST.
 */
package com.zaltelio.core;

/**
 * 配置
 */

public class SdkConfig {

    /**
     * 开发环境，上线时必须为false
     */
    public static final boolean debug = BuildConfig.DEBUG;

    /**
     * 当前版本号：主版本号.子版本号.修订版本号
     */
    public static String sdkVersion = BuildConfig.VERSION_NAME;

    /**
     * Unlike debug, this build stamp and sdkVersion are not final, so code can overwrite them at
     * runtime.
     */
    public static String buildTime = BuildConfig.BUILD_TIME;

    /**
     * 环境变量
     */
    public static Environment2 environment = BuildConfig.IS_ONLINE ? Environment2.ONLINE : Environment2.TEST;

    public enum Environment2 {
        /**
         * 开发环境[测试]
         */
        TEST,
        /**
         * 发布版本[正式]
         */
        ONLINE;

        private Environment2() {

        }
    }

}
