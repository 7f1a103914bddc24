/*
 * Builds flat string-to-string maps of ad tracking fields for request, response, click and size
 * events. Each builder returns a new map. buildAdEventParams and buildAdParams merge in the fixed
 * defaults from buildDefaultParams after writing their own keys, so wherever keys overlap the
 * default value is the one kept. buildAdEventParams also copies fields of the first creative in a
 * response batch, using orUnknown to put UNKNOWN in place of null or empty text.
 */
package com.evvolin.monitor;

import android.text.TextUtils;

import com.evvolin.util.ad.proto.AdCreative;
import com.evvolin.util.ad.proto.EventBatch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdTrackingParams {
    /**
     * TextUtils.isEmpty is true for both null and the empty string, so either becomes "UNKNOWN".
     * Any other value, even whitespace, passes through unchanged.
     */
    public static String orUnknown(String value){
        return TextUtils.isEmpty(value)?"UNKNOWN":value;
    }
    /**
     * 构建广告事件
     * ad_slot_id      ==广告位ID==  String
     * ad_type         ==广告类型==  String
     * ad_counts       ==返回广告数量==  String
     * ad_is_dlp       ==是否DLP广告==  String
     * ad_request_id   ==广告请求流水号==  String
     * duration        ==请求耗时==  String  毫秒
     * status_code     ==响应状态码==  String
     */
    public final static HashMap<String,String> buildAdEventParams(String adSlotId, String adType,
                                                                    long startTime, long statusCode, EventBatch res,
                                                                    String requestId){
        HashMap<String,String> params = new HashMap<>();
        params.put("ad_slot_id",adSlotId);
        params.put("ad_type",adType);
        params.put("ad_counts","1");
        params.put("ad_is_dlp","true");
        params.put("ad_request_id",requestId);
        // Elapsed wall-clock milliseconds since startTime, as a decimal string. For example, a
        // startTime taken 250 ms earlier gives "250".
        params.put("duration",""+(System.currentTimeMillis() - startTime));
        params.put("status_code",""+statusCode);


        // putAll runs after the puts above, so the default ad_is_dlp of "false" replaces "true"
        // here. It also sets creative_type to "2" unless the block below overwrites it.
        params.putAll(buildDefaultParams());

        // Only the first record of a non-null batch is read. When the batch has no records, the
        // creative keys are absent except for the default creative_type.
        if( res!=null){
            AdCreative[] records = res.records;
            if (records.length > 0){
                AdCreative.AdConfig config = records[0].config;
                // Overwrites the default creative_type "2". Each creative key below takes the
                // config field named in its own put call, not a field of the same name.
                params.put("creative_type","UNKNOWN");
                params.put("creative_id",orUnknown(config.appId));
                params.put("creative_title",orUnknown(config.url));
                params.put("creative_desc",orUnknown(config.imageUrl));
                params.put("creative_app_name",orUnknown(config.clickUrl));
                params.put("creative_package_name",orUnknown(config.trackUrl));
                params.put("creative_icon_url",orUnknown(config.deepLink));
                // Joins the text of every point with commas, so texts a and b give "a,b". An empty
                // points array joins to the empty string and so becomes UNKNOWN.
                params.put("creative_img_urls",orUnknown(TextUtils.join(",", Arrays.stream(config.points).map(point -> point.text).toArray())));
            }
        }
        return params;
    }
    /**
     * click_trigger is fixed to "click" here, while the variants below take the trigger from the
     * caller.
     */
    public final static HashMap<String,String> buildClickParams(String adSlotId,String adType,String adSizes,String requestId){
        HashMap<String,String> tp = new HashMap();
        tp.put("click_trigger","click");
        tp.put("ad_slot_id",adSlotId);
        tp.put("ad_type",adType);
        tp.put("ad_request_id",requestId);
        tp.put("ad_sizes",adSizes);
        return tp;
    }
    public final static HashMap<String,String> buildClickParamsWithTrigger(String adSlotId,String adType,String adSizes,String triggerSource,String requestId){
        HashMap<String,String> tp = new HashMap();
        tp.put("ad_slot_id",adSlotId);
        tp.put("ad_type",adType);
        tp.put("ad_request_id",requestId);
        tp.put("ad_sizes",adSizes);
        tp.put("click_trigger",triggerSource);
        return tp;
    }
    /**
     * Same keys as buildClickParamsWithTrigger, plus extra, which holds the events string as
     * passed.
     */
    public final static HashMap<String,String> buildClickParamsWithExtra(String adSlotId,String adType,String adSizes,String requestId,String events,String clickTrigger){
        HashMap<String,String> tp = new HashMap();
        tp.put("click_trigger",clickTrigger);
        tp.put("ad_slot_id",adSlotId);
        tp.put("ad_type",adType);
        tp.put("ad_request_id",requestId);
        tp.put("extra",events);
        tp.put("ad_sizes",adSizes);
        return tp;
    }
    /**
     * Returns a new map on every call, so a caller can add to or change it without affecting other
     * callers. It uses the key counts, not ad_counts, so maps merged with it carry both keys.
     */
    public static Map<String,String> buildDefaultParams(){
        Map<String,String> extra = new HashMap<>();
        extra.put("counts","1");   //广告数量
        extra.put("ad_is_dlp","false");//是否DLP广告
        extra.put("ad_timeout","30000"); //广告请求超时时间
        extra.put("creative_type","2"); //交互方式
        extra.put("ad_reward_name","UNKNOWN");//奖励名称
        extra.put("ad_reward_cnt","0");//奖励数量
        extra.put("creative_orient","1");//广告展现方向
        extra.put("ad_is_cache","false");//是否缓存广告
        extra.put("reload_time","1");//轮播间隔
        return extra;
    }
    /**
     * 广告请求
     * ad_slot_id      ==广告位ID==  String
     * ad_type         ==广告类型==  String
     * ad_counts       ==请求广告数量==  String
     * ad_is_dlp       ==是否DLP广告==  String
     * ad_request_id   ==广告请求流水号==  String
     * ad_reward_name  ==奖励名称==  String UNKNOWN
     * ad_reward_cnt   ==奖励数量==  Number 0
     * creative_orient ==广告展现方向==  Number
     * ad_is_cache     ==是否缓存广告==  Boolean
     * ad_timeout      ==广告请求超时时间==  Number
     * reload_time     ==轮播间隔==  Number
     */
    public final static Map<String,String> buildAdParams(String adSlotId, String adType, String requestId){
        Map<String,String> params = new HashMap<>();
        params.put("ad_slot_id",adSlotId);
        params.put("ad_type",adType);
        params.put("ad_counts","1"); //返回广告数量
        params.put("ad_is_dlp","true"); //是否DLP广告
        params.put("ad_request_id",requestId);

        // Merged last, so the default ad_is_dlp "false" replaces the "true" written above.
        params.putAll(buildDefaultParams());

        return params;
    }
    /**
     * 构建广告尺寸
     *
     * @param adSlotId ==广告位ID==  String
     * @param adType   ==广告类型==  String
     * @param adSizes  ==广告尺寸数组==  String
     * @param requestId ==广告请求流水号==  String
     */
    public final static HashMap<String,String> buildAdSizeParams(String adSlotId,String adType,String adSizes,String requestId){
        // Same four keys as the click builders, but without click_trigger.
        HashMap<String,String> tp = new HashMap();
        tp.put("ad_slot_id",adSlotId);
        tp.put("ad_type",adType);
        tp.put("ad_request_id",requestId);
        tp.put("ad_sizes",adSizes);

        return tp;
    }


}
