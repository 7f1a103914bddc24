/*
 * Defines the SDK's error codes and their Chinese messages as String constants, most codes placed
 * next to a matching *_MSG. ErrorInfo carries one code and one message from this set. Every code
 * is a negative number in string form except the two 500302 init codes. Callers therefore compare
 * codes with equals rather than as numbers.
 */
package com.zaltelio.utils.error;

public class ErrorCodes {
    public static final String NO_AD_MSG = "没有任何广告返回";
    public static final String NO_AD_CODE = "-1005"; // 没有任何广告返回
    public static final String FREQUENCY_LIMIT_MSG = "当前广告位曝光太频繁";
    public static final String FREQUENCY_LIMIT_CODE = "-1006";// 当前广告位曝光太频繁
    public static final String UNSUPPORTED_PLATFORM_MSG = "过滤不支持的广告平台";
    public static final String UNSUPPORTED_PLATFORM_CODE = "-1007";// 过滤不支持的广告平台

    public static final String ADAPTER_NOT_FOUND_MSG = "没有找到对应的 adapter";
    public static final String ADAPTER_NOT_FOUND_CODE = "-1008"; // 没有找到对应的 ADAPTER
    public static final String BIDDING_PRICE_LOW_MSG = "bidding 价格太低被过滤掉";
    public static final String BIDDING_PRICE_LOW_CODE = "-1009";
    public static final String REQUEST_TIMEOUT_MSG = "请求超时";
    public static final String REQUEST_TIMEOUT_CODE = "-1010";
    public static final String NATIVE_RENDER_TYPE_MSG = "原生广告必须设置渲染方式是自渲染还是模版";
    public static final String NATIVE_RENDER_TYPE_CODE = "-1011";
    public static final String AD_REQUEST_TIMEOUT_MSG = "广告请求超时";
    public static final String AD_REQUEST_TIMEOUT_CODE = "-1012";
    public static final String BIDDING_NO_AD_MSG = "bidding 没有广告或请求超时";
    public static final String BIDDING_NO_AD_CODE = "-1013";

    public static final String NO_SPLASH_AD_MSG = "没有可用于展示的开屏广告";
    public static final String NO_SPLASH_AD_CODE = "-1014";
    public static final String IMAGE_DOWNLOAD_FAILED_MSG = "图片下载失败";
    public static final String IMAGE_DOWNLOAD_FAILED_CODE = "-1015";
    public static final String IMAGE_REVIEWING_MSG = "图片审核中";
    public static final String IMAGE_REVIEWING_CODE = "-1016";
    public static final String VIDEO_REVIEWING_MSG = "视频审核中";
    public static final String VIDEO_REVIEWING_CODE = "-1017";

    /**
     * No constant here ties an ERROR_CODE_* value to a particular message, so that pairing is made
     * wherever an ErrorInfo is built.
     */
    public static final String ERROR_CODE_9000 = "-9000";
    public static final String MATERIAL_REVIEW_ERROR_MSG = "素材审核异常";
    public static final String ERROR_CODE_9001 = "-9001";
    /**
     * Holds -1016, the same value as IMAGE_REVIEWING_CODE, so a received -1016 cannot by itself
     * tell the two cases apart.
     */
    public static final String MATERIAL_REVIEWING_CODE = "-1016";
    public static final String ERROR_CODE_9002 = "-9002";
    /**
     * The leading space is part of the value and appears whenever the message is concatenated or
     * printed.
     */
    public static final String CONTEXT_NOT_ACTIVITY_MSG = " context 不能转换为activity";
    public static final String ERROR_CODE_9003 = "-9003";
    public static final String ERROR_CODE_9004 = "-9004";

    /**
     * SDK_INIT_FAILED_CODE and THIRD_PARTY_INIT_CODE share 500302, the only positive code in this
     * class. The message below keeps its trailing space.
     */
    public static final String SDK_INIT_FAILED_CODE = "500302";
    public static final String SDK_INIT_FAILED_MSG = "初始化失败 ";
    public static final String THIRD_PARTY_INIT_CODE = "500302";
    public static final String APP_OR_SLOT_ID_EMPTY_MSG = "appid或 slotid 为空";
    public static final String ERROR_CODE_9007 = "-9007";
    public static final String SDK_NOT_INITIALIZED_MSG = "没有初始化sdk！";
    public static final String ERROR_CODE_9008 = "-9008";
    public static final String PB_PARSE_FAILED_MSG = "pb 解析失败！";
    public static final String ERROR_CODE_9009 = "-9009";
    public static final String INVALID_ARGUMENT_MSG = "传参错误！";

    public static final String ERROR_CODE_1000 = "-1000";
    public static final String NO_AD_FILL_MSG = "没有广告填充";
    public static final String MATERIAL_REVIEW_FAILED_MSG = "素材审核失败";
    public static final String ERROR_CODE_1001 = "-1001";
    public static final String SHOW_FAILED_MSG = "展示失败";
    public static final String ERROR_CODE_1002 = "-1002";
    /**
     * This is a format pattern with two %s slots. String.format(AD_SOURCE_UNSUPPORTED_FORMAT_MSG,
     * source, type) puts the ad source first and the ad type second. Used unformatted, it shows
     * the raw %s markers.
     */
    public static final String AD_SOURCE_UNSUPPORTED_FORMAT_MSG = "%s广告源不支持%s广告";
    public static final String UNINTEGRATED_SDK_MSG = "配置中包含没有接入的sdk";
    public static final String ERROR_CODE_1003 = "-1003";
    public static final String AD_SWITCH_OFF_MSG = "广告开关关闭";
    public static final String ERROR_CODE_1004 = "-1004";


}
