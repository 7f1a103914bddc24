/*
 * Builds flat string maps of tracking fields for ad lifecycle events (bid, configuration error,
 * load, cache, show, click, error and status) from a TrackingInfo and, where one is given, an
 * AdContext, BaseAdConfig or AdError2, and then reports them. Each builder starts from
 * buildAdSlotParams, may layer addBaseParams and addAdExtraParams on the same map, and then adds
 * its own fields and a status_code. Some builders also write into the shared TrackingInfo:
 * buildBidParams sets the cached* fields that later cache-aware calls compare against, and
 * buildShowParams sets settlementCpm before addAdExtraParams reads it. reportEvent applies the
 * global status-code filter and then, on a named pool, copies the map into an AdEventLog protobuf,
 * logs it, encodes it and passes it to ContextListener.reportTrack.
 */
package com.zaltelio.core.common.tracking;

import android.text.TextUtils;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.utils.AdsUtils;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.pb.data.daq.nano.AdEventLog;
import com.google.protobuf.nano.MessageNano;
import com.zaltelio.utils.DataEncoder;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.monitor.ContextListener;
import com.zaltelio.utils.net.schedule.ThreadPools;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only static methods and no fields, so all state between calls lives in the TrackingInfo
 * objects that callers pass in and that some builders change.
 */
public class AdTrackingHelper {

    /**
     * Every builder starts with this map. A null trackingInfo throws a NullPointerException on the
     * first put, which is caught here, so the caller gets an empty map instead of an exception.
     * Null field values are stored as null, because HashMap accepts null values.
     */
    public static HashMap<String, String> buildAdSlotParams(TrackingInfo trackingInfo) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("ad_slot_id", trackingInfo.adSlotId);
            params.put("ad_type", trackingInfo.adType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Changes the given map in place and returns the same map. With isCache set, it compares the
     * current requestId with cachedRequestId, which buildBidParams stores. For example, requestId
     * "r2" against cachedRequestId "r1" writes ad_from_cache "2" and replaces the traffic id and
     * floor with the cached values. A null requestId throws inside equals; the exception is
     * caught, so creative_orient is then left out.
     */
    public static HashMap<String, String> addBaseParams(TrackingInfo trackingInfo, HashMap<String, String> params, boolean isCache) {
        try {
            params.put("ad_timeout", trackingInfo.adTimeout);
            params.put("ad_request_id", trackingInfo.requestId);
            params.put("ad_traffic_id", trackingInfo.trafficId);
            params.put("ad_bidfloor_cpm", trackingInfo.bidfloorCpm);
            if (isCache) {
                // The traffic id and floor were put above so that only the mismatch branch has to
                // overwrite them; changing the order would lose the non-cache values.
                if (trackingInfo.requestId.equals(trackingInfo.cachedRequestId)) {
                    params.put("ad_from_cache", "" + 1);
                } else {
                    params.put("ad_from_cache", "" + 2);
                    params.put("ad_traffic_id", trackingInfo.cachedTrafficId);
                    params.put("ad_bidfloor_cpm", trackingInfo.cachedBidfloorCpm);
                }
            }
            params.put("creative_orient", trackingInfo.creativeOrient);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * ads_bid_settlement_cpm appears only once settlementCpm is non-empty. In the flows shown,
     * that happens only after buildShowParams has set it, so bid params built before a show leave
     * it out.
     */
    public static HashMap<String, String> addAdExtraParams(TrackingInfo trackingInfo, HashMap<String, String> params) {
        try {
            params.put("ad_margin_rate", "" + trackingInfo.marginRate);
            params.put("ad_contract_type", "" + trackingInfo.contractType);
            params.put("ad_mode", "" + trackingInfo.adMode);
            params.put("ad_bid_price", "" + trackingInfo.bidPrice);
            if (!TextUtils.isEmpty(trackingInfo.settlementCpm)) {
                params.put("ads_bid_settlement_cpm", trackingInfo.settlementCpm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The only builder here that guards against null arguments: either one being null returns an
     * empty map. It records the context's request id, traffic id and floor into trackingInfo as
     * the cached values, then builds cache-aware base params. Those cached fields stay on
     * trackingInfo and are read again by the later show, click and cache builders.
     */
    public static HashMap<String, String> buildBidParams(TrackingInfo trackingInfo, AdContext adContext) {
        if (trackingInfo == null || adContext == null) return new HashMap<>();
        HashMap<String, String> params = AdTrackingHelper.buildAdSlotParams(trackingInfo);
        try {
            // These three assignments must come before addBaseParams below, because its isCache
            // branch compares against them. If the config's requestId equals
            // trackingInfo.requestId, ad_from_cache becomes "1".
            trackingInfo.cachedRequestId = adContext.getBaseAdConfig().requestId;
            trackingInfo.cachedTrafficId = "" + adContext.getBaseAdConfig().stratyId;
            trackingInfo.cachedBidfloorCpm = "" + adContext.getBaseAdConfig().biddingFloorEcpm;
            AdTrackingHelper.addBaseParams(trackingInfo, params, true);
            AdTrackingHelper.addAdExtraParams(trackingInfo, params);
            params.put("ads_id", "" + adContext.getBaseAdConfig().mSdkConfig.adsId);
            params.put("ads_app_id", adContext.getBaseAdConfig().mSdkConfig.appId);
            params.put("ads_slot_id", adContext.getBaseAdConfig().mSdkConfig.slotId);

            // Only bidType 1 takes the context's bidding eCPM and bidTimeout. Every other value,
            // for example 2, is reported as bid_type "0", with the configured cpm and the plain
            // timeout.
            if (adContext.getBaseAdConfig().mSdkConfig.bidType == 1) {
                params.put("ads_bid_cpm", "" + adContext.getBiddingEcpm());
                params.put("bid_type", "" + 1);
                params.put("ads_timeout", trackingInfo.bidTimeout);
            } else {
                params.put("ads_bid_cpm", "" + adContext.getBaseAdConfig().mSdkConfig.cpm);
                params.put("bid_type", "" + 0);
                params.put("ads_timeout", trackingInfo.timeout);
            }

            params.put("ads_version", AdsUtils.getAdsVersion(adContext.getBaseAdConfig().mSdkConfig.adsId));

            // Elapsed milliseconds since timing.loadStartTime. For example, a start of 1000 and a
            // current time of 1350 gives "350".
            params.put("duration", "" + (System.currentTimeMillis() - trackingInfo.timing.loadStartTime));
            // A fixed status code for this event type, unlike most of the builders below, which
            // take the code from their caller.
            params.put("status_code", "600000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Uses the config directly rather than an AdContext, and it has no null guard. Here bid_type
     * is the raw configured value, and ads_bid_cpm is added only when bidType is exactly 0; any
     * other value gets bidTimeout and no cpm entry.
     */
    public static HashMap<String, String> buildConfigErrorParams(TrackingInfo trackingInfo, BaseAdConfig adConfig) {
        HashMap<String, String> params = AdTrackingHelper.buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, false);
            params.put("ads_id", "" + adConfig.mSdkConfig.adsId);
            params.put("ads_version", AdsUtils.getAdsVersion(adConfig.mSdkConfig.adsId));
            params.put("ads_app_id", adConfig.mSdkConfig.appId);
            params.put("ads_slot_id", adConfig.mSdkConfig.slotId);
            params.put("bid_type", "" + adConfig.mSdkConfig.bidType);
            if (adConfig.mSdkConfig.bidType == 0) {
                params.put("ads_bid_cpm", "" + adConfig.mSdkConfig.cpm);
                params.put("ads_timeout", trackingInfo.timeout);
            } else {
                params.put("ads_timeout", trackingInfo.bidTimeout);
            }
            params.put("status_code", "500000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Has the same slot and ads fields as buildBidParams, but it neither compares against the
     * cache nor adds the extra pricing fields. It also does not rewrite the cached* fields on
     * trackingInfo.
     */
    public static HashMap<String, String> buildLoadDurationParams(TrackingInfo trackingInfo, AdContext adContext) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, false);
            params.put("ads_id", "" + adContext.getBaseAdConfig().mSdkConfig.adsId);
            params.put("ads_app_id", adContext.getBaseAdConfig().mSdkConfig.appId);
            params.put("ads_slot_id", adContext.getBaseAdConfig().mSdkConfig.slotId);
            params.put("ads_version", AdsUtils.getAdsVersion(adContext.getBaseAdConfig().mSdkConfig.adsId));
            if (adContext.getBaseAdConfig().mSdkConfig.bidType == 1) {
                params.put("ads_bid_cpm", "" + adContext.getBiddingEcpm());
                params.put("bid_type", "" + 1);
                params.put("ads_timeout", trackingInfo.bidTimeout);
            } else {
                params.put("ads_bid_cpm", "" + adContext.getBaseAdConfig().mSdkConfig.cpm);
                params.put("bid_type", "" + 0);
                params.put("ads_timeout", trackingInfo.timeout);
            }

            // Per-request start times are keyed by the decimal string of the config's hashCode, so
            // a hashCode of 12345 looks up "12345". With no entry, the duration key is left out
            // rather than written as zero.
            Long requestStartTime = trackingInfo.timing.startTimes.get("" + adContext.getBaseAdConfig().hashCode());
            if (requestStartTime != null) {
                params.put("duration", "" + (System.currentTimeMillis() - requestStartTime));
            }

            params.put("status_code", "500200");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Has two separate try blocks, so an exception in the first, for example a null requestId in
     * equals, still lets the second add ads_id, the slot, the extra-info fields and status_code.
     * The cache comparison repeats addBaseParams without the floor or timeout fields.
     */
    public static HashMap<String, String> buildCacheParams(TrackingInfo trackingInfo, AdContext adContext, String statusCode) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            params.put("ad_request_id", trackingInfo.requestId);
            params.put("ad_traffic_id", trackingInfo.trafficId);
            params.put("ads_version", AdsUtils.getAdsVersion(adContext.getBaseAdConfig().mSdkConfig.adsId));

            if (trackingInfo.requestId.equals(trackingInfo.cachedRequestId)) {
                params.put("ad_from_cache", "" + 1);
            } else {
                params.put("ad_from_cache", "" + 2);
                params.put("ad_traffic_id", trackingInfo.cachedTrafficId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            params.put("ads_id", "" + adContext.getBaseAdConfig().mSdkConfig.adsId);
            params.put("ads_slot_id", adContext.getBaseAdConfig().mSdkConfig.slotId);

            // An unchecked cast: an entry of another map type throws ClassCastException, which the
            // catch absorbs before status_code is written. A missing sub-key becomes "", so when
            // the map exists all five keys are present; filterCtrParams later drops the empty
            // ones.
            HashMap<String, String> hashMap = (HashMap<String, String>) adContext.extraInfo.get("tracking_extra_info");
            if (hashMap != null) {
                String ctrCfg = hashMap.get("ubixm_ctr_config") == null ? "" : hashMap.get("ubixm_ctr_config");
                String ctrAd = hashMap.get("ubixm_ads_ctr_coord") == null ? "" : hashMap.get("ubixm_ads_ctr_coord");
                String ctrUser = hashMap.get("ubixm_user_ctr_coord") == null ? "" : hashMap.get("ubixm_user_ctr_coord");
                String screenSize = hashMap.get("ubixm_screen_size") == null ? "" : hashMap.get("ubixm_screen_size");
                String isTriggerCtr = hashMap.get("ubixm_is_trigger_ctr") == null ? "" : hashMap.get("ubixm_is_trigger_ctr");

                params.put("ubixm_ctr_config", ctrCfg);
                params.put("ubixm_ads_ctr_coord", ctrAd);
                params.put("ubixm_user_ctr_coord", ctrUser);
                params.put("ubixm_screen_size", screenSize);
                params.put("ubixm_is_trigger_ctr", isTriggerCtr);
            }
            params.put("status_code", statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * A non-empty platform code takes priority. It is reported under ads_error_code and
     * ads_error_msg with a fixed status code; otherwise the error's own code and message become
     * status_code and status_msg. error.extra adds ads fields only when it is an AdContext or a
     * BaseAdConfig; any other type is ignored.
     */
    public static HashMap<String, String> buildErrorParams(TrackingInfo trackingInfo, AdError2 error) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, false);
            if (!TextUtils.isEmpty(error.platFormCode)) {
                params.put("ads_error_code", error.platFormCode);
                params.put("ads_error_msg", error.platFormMsg);
                params.put("status_code", "500500");
            } else {
                params.put("status_code", error.code);
                params.put("status_msg", error.message);
            }
            if (error.extra != null) {
                BaseAdConfig adConfig = null;
                if (error.extra instanceof AdContext) {
                    adConfig = ((AdContext) error.extra).getBaseAdConfig();
                } else if (error.extra instanceof BaseAdConfig) {
                    adConfig = (BaseAdConfig) error.extra;
                }
                if (adConfig != null) {
                    params.put("bid_type", "" + adConfig.mSdkConfig.bidType);
                    params.put("ads_version", AdsUtils.getAdsVersion(adConfig.mSdkConfig.adsId));
                    params.put("ads_id", "" + adConfig.mSdkConfig.adsId);
                    params.put("ads_app_id", adConfig.mSdkConfig.appId);
                    params.put("ads_slot_id", adConfig.mSdkConfig.slotId);

                    // Unlike the AdContext-based builders, a bidding error carries no ads_bid_cpm
                    // here, because only the non-bidding branch writes one.
                    if (adConfig.mSdkConfig.bidType == 1) {
                        params.put("ads_timeout", trackingInfo.bidTimeout);
                    } else {
                        params.put("ads_bid_cpm", "" + adConfig.mSdkConfig.cpm);
                        params.put("ads_timeout", trackingInfo.timeout);
                    }

                    // Uses the same hashCode-string key as buildLoadDurationParams, so one
                    // recorded start time serves both the load-duration and error events for that
                    // config.
                    Long requestStartTime = trackingInfo.timing.startTimes.get("" + adConfig.hashCode());
                    if (requestStartTime != null) {
                        params.put("duration", "" + (System.currentTimeMillis() - requestStartTime));
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The show event. It is cache-aware like the bid event, but its duration is measured from
     * timing.showStartTime, and its status code comes from the caller.
     */
    public static HashMap<String, String> buildShowParams(TrackingInfo trackingInfo, AdContext adContext, String statusCode) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, true);
            // Must be set before addAdExtraParams so that ads_bid_settlement_cpm is included. The
            // value also stays on trackingInfo, so later click params carry the same settlement
            // cpm.
            trackingInfo.settlementCpm = "" + adContext.getShowEcpm();
            AdTrackingHelper.addAdExtraParams(trackingInfo, params);

            params.put("ads_id", "" + adContext.getBaseAdConfig().mSdkConfig.adsId);
            params.put("ads_app_id", adContext.getBaseAdConfig().mSdkConfig.appId);
            params.put("ads_version", AdsUtils.getAdsVersion(adContext.getBaseAdConfig().mSdkConfig.adsId));
            params.put("ads_slot_id", adContext.getBaseAdConfig().mSdkConfig.slotId);
            if (adContext.getBaseAdConfig().mSdkConfig.bidType == 1) {
                params.put("ads_bid_cpm", "" + adContext.getBiddingEcpm());
                params.put("ads_timeout", trackingInfo.bidTimeout);
            } else {
                params.put("ads_bid_cpm", "" + adContext.getBaseAdConfig().mSdkConfig.cpm);
                params.put("ads_timeout", trackingInfo.timeout);
            }

            params.put("bid_type", "" + adContext.getBaseAdConfig().mSdkConfig.bidType);
            params.put("duration", "" + (System.currentTimeMillis() - trackingInfo.timing.showStartTime));

            // Only the trigger flag is copied from the extra info here, not the coordinate or
            // configuration keys that buildCacheParams adds.
            HashMap<String, String> hashMap = (HashMap<String, String>) adContext.extraInfo.get("tracking_extra_info");
            if (hashMap != null) {
                String isTriggerCtr = hashMap.get("ubixm_is_trigger_ctr") == null ? "" : hashMap.get("ubixm_is_trigger_ctr");
                params.put("ubixm_is_trigger_ctr", isTriggerCtr);
            }

            params.put("status_code", statusCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Replaces any per-config duration from buildErrorParams with the time since loadStartTime.
     * This put sits outside any try block, so an exception from it reaches the caller.
     */
    public static HashMap<String, String> buildErrorDurationParams(TrackingInfo trackingInfo, AdError2 error) {
        HashMap<String, String> params = buildErrorParams(trackingInfo, error);
        params.put("duration", "" + (System.currentTimeMillis() - trackingInfo.timing.loadStartTime));
        return params;
    }

    /**
     * Reports the error under the ad_ prefix keys, not the ads_ keys that buildErrorParams uses,
     * and it adds no ads fields from the config. If the base params or status_code throw, it
     * returns early without the error or duration fields.
     */
    public static HashMap<String, String> buildErrorStatusParams(TrackingInfo trackingInfo, AdError2 error) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, false);
            params.put("status_code", error.code);
        } catch (Exception e) {
            e.printStackTrace();
            return params;
        }
        // Failures here are ignored without printing, so a missing platform code or message leaves
        // the remaining steps unaffected.
        try {
            params.put("ad_error_code", error.platFormCode);
            params.put("ad_error_msg", error.platFormMsg);
        } catch (Exception e) {

        }
        try {
            params.put("duration", "" + (System.currentTimeMillis() - trackingInfo.timing.loadStartTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The smallest status event: status_code, status_msg and duration are copied as pre-formatted
     * strings from trackingInfo, with no base params or ads fields.
     */
    public static HashMap<String, String> buildStatusParams(TrackingInfo trackingInfo) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            params.put("ad_request_id", trackingInfo.requestId);
            params.put("status_code", trackingInfo.statusCode);
            params.put("status_msg", trackingInfo.statusMsg);
            params.put("duration", trackingInfo.duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Has no try block, so a null trackingInfo passes through buildAdSlotParams as an empty map
     * and then throws a NullPointerException to the caller on the request id line.
     */
    public static HashMap<String, String> buildRequestStatusParams(TrackingInfo trackingInfo, String statusCode) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        params.put("ad_request_id", trackingInfo.requestId);
        params.put("status_code", statusCode);
        return params;
    }

    /**
     * The same as buildStatusParams, plus the non-cache base fields (timeout, traffic id, floor,
     * orient).
     */
    public static HashMap<String, String> buildDetailParams(TrackingInfo trackingInfo) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, false);
            params.put("status_code", trackingInfo.statusCode);
            params.put("status_msg", trackingInfo.statusMsg);
            params.put("duration", trackingInfo.duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds only the status code to the base fields; message and duration are left out.
     */
    public static HashMap<String, String> buildStatusOnlyParams(TrackingInfo trackingInfo) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, false);
            params.put("status_code", trackingInfo.statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Starts from an empty map, not the slot fields. status_msg is left out when it is null or
     * empty, because TextUtils.isEmpty treats both the same.
     */
    public static HashMap<String, String> createStatusMap(String statusCode, String statusMsg) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("status_code", statusCode);
            if (!TextUtils.isEmpty(statusMsg)) {
                map.put("status_msg", statusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * For example, ("code", "500200") gives "【code:500200】", and a null value is printed as the
     * text "null".
     */
    public static String formatTag(String key, String value) {
        return String.format("【%s:%s】", key, value);
    }

    /**
     * The status code is chosen from the trigger: "skip" gives 600205 and anything else gives
     * 600204. Because the comparison is written as "skip".equals(clickTrigger), a null trigger
     * falls to 600204 and is stored as a null click_trigger.
     */
    public static HashMap<String, String> buildClickParams(TrackingInfo trackingInfo, AdContext adContext, String clickTrigger) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, true);
            AdTrackingHelper.addAdExtraParams(trackingInfo, params);

            params.put("ads_id", "" + adContext.getBaseAdConfig().mSdkConfig.adsId);
            params.put("ads_app_id", adContext.getBaseAdConfig().mSdkConfig.appId);
            params.put("ads_version", AdsUtils.getAdsVersion(adContext.getBaseAdConfig().mSdkConfig.adsId));
            params.put("ads_slot_id", adContext.getBaseAdConfig().mSdkConfig.slotId);

            if (adContext.getBaseAdConfig().mSdkConfig.bidType == 1) {
                params.put("ads_bid_cpm", "" + adContext.getBiddingEcpm());
                params.put("ads_timeout", trackingInfo.bidTimeout);
            } else {
                params.put("ads_bid_cpm", "" + adContext.getBaseAdConfig().mSdkConfig.cpm);
                params.put("ads_timeout", trackingInfo.timeout);
            }

            params.put("click_trigger", clickTrigger);
            params.put("bid_type", "" + adContext.getBaseAdConfig().mSdkConfig.bidType);

            if ("skip".equals(clickTrigger)) {
                params.put("status_code", "600205");
            } else {
                params.put("status_code", "600204");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Differs from buildClickParams in three ways: click_trigger is fixed to "click", the status
     * code comes from the caller, and the extra-info trigger flag is copied.
     */
    public static HashMap<String, String> buildClickShowParams(TrackingInfo trackingInfo, AdContext adContext, String statusCode) {
        HashMap<String, String> params = buildAdSlotParams(trackingInfo);
        try {
            AdTrackingHelper.addBaseParams(trackingInfo, params, true);
            AdTrackingHelper.addAdExtraParams(trackingInfo, params);

            params.put("ads_id", "" + adContext.getBaseAdConfig().mSdkConfig.adsId);
            params.put("ads_app_id", adContext.getBaseAdConfig().mSdkConfig.appId);
            params.put("ads_version", AdsUtils.getAdsVersion(adContext.getBaseAdConfig().mSdkConfig.adsId));
            params.put("ads_slot_id", adContext.getBaseAdConfig().mSdkConfig.slotId);
            if (adContext.getBaseAdConfig().mSdkConfig.bidType == 1) {
                params.put("ads_bid_cpm", "" + adContext.getBiddingEcpm());
                params.put("ads_timeout", trackingInfo.bidTimeout);
            } else {
                params.put("ads_bid_cpm", "" + adContext.getBaseAdConfig().mSdkConfig.cpm);
                params.put("ads_timeout", trackingInfo.timeout);
            }

            params.put("click_trigger", "click");
            params.put("bid_type", "" + adContext.getBaseAdConfig().mSdkConfig.bidType);

            HashMap<String, String> hashMap = (HashMap<String, String>) adContext.extraInfo.get("tracking_extra_info");
            if (hashMap != null) {
                String isTriggerCtr = hashMap.get("ubixm_is_trigger_ctr") == null ? "" : hashMap.get("ubixm_is_trigger_ctr");
                params.put("ubixm_is_trigger_ctr", isTriggerCtr);
            }

            params.put("status_code", statusCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * With no filter, every event is reported. A filter containing "none" drops all events.
     * Without "all", an event whose non-empty status_code is not listed is dropped, while events
     * with an empty or missing status_code still pass. For example, a filter of ["500500"] drops
     * an event with code "600000" and keeps one with code "500500".
     */
    public static void reportEvent(String eventName, Map<String, String> params) {
        if (SdkUtils.globalConfig.trackCodeFilter != null) {
            String code = AdTrackingHelper.getValueOrEmpty(params, "status_code");
            if (SdkUtils.globalConfig.trackCodeFilter.contains("none")) {
                // 过滤全部状态码上报
                return;
            } else if (!SdkUtils.globalConfig.trackCodeFilter.contains("all") && !TextUtils.isEmpty(code) && !SdkUtils.globalConfig.trackCodeFilter.contains(code)) {
                // 过滤状态码上报
                return;
            }
        }

        String TAG = "【----ubix_埋点】";

        // The event is built on the "zaltelio_track" pool, and the Runnable reads the caller's
        // params map directly at that later time. A caller that changes the map after this call
        // changes what gets reported.
        ThreadPools.getNamedPool("zaltelio_track").execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A random UUID with its dashes removed gives a 32-character id that is unique
                    // to each event.
                    String batchId = UUID.randomUUID().toString().replace("-", "");
                    AdEventLog adLog = new AdEventLog();
                    adLog.eventTime = System.currentTimeMillis();
                    adLog.logId = batchId;
                    adLog.event = eventName;
                    // getValueOrEmpty turns a missing key into "". A key that is present but holds
                    // null still gives null.
                    adLog.adSlotId = AdTrackingHelper.getValueOrEmpty(params, "ad_slot_id");
                    adLog.adType = AdTrackingHelper.getValueOrEmpty(params, "ad_type");
                    adLog.adRequestId = AdTrackingHelper.getValueOrEmpty(params, "ad_request_id");
                    adLog.bidType = AdTrackingHelper.getValueOrEmpty(params, "bid_type");
                    adLog.adsId = AdTrackingHelper.getValueOrEmpty(params, "ads_id");
                    adLog.adsSlotId = AdTrackingHelper.getValueOrEmpty(params, "ads_slot_id");
                    adLog.adsBidCpm = AdTrackingHelper.getValueOrEmpty(params, "ads_bid_cpm");
                    adLog.adBidfloorCpm = AdTrackingHelper.getValueOrEmpty(params, "ad_bidfloor_cpm");
                    adLog.adsErrorCode = AdTrackingHelper.getValueOrEmpty(params, "ads_error_code");
                    adLog.adsErrorMsg = AdTrackingHelper.getValueOrEmpty(params, "ads_error_msg");
                    adLog.adsVersion = AdTrackingHelper.getValueOrEmpty(params, "ads_version");
                    adLog.clickTrigger = AdTrackingHelper.getValueOrEmpty(params, "click_trigger");
                    adLog.statusCode = AdTrackingHelper.getValueOrEmpty(params, "status_code");
                    adLog.adFromCache = AdTrackingHelper.getValueOrEmpty(params, "ad_from_cache");
                    adLog.statusMsg = AdTrackingHelper.getValueOrEmpty(params, "status_msg");
                    adLog.duration = AdTrackingHelper.getValueOrEmpty(params, "duration");

                    adLog.adTrafficId = AdTrackingHelper.getValueOrEmpty(params, "ad_traffic_id");
                    adLog.adErrorCode = AdTrackingHelper.getValueOrEmpty(params, "ad_error_code");
                    adLog.adErrorMsg = AdTrackingHelper.getValueOrEmpty(params, "ad_error_msg");

                    adLog.adMarginRate = AdTrackingHelper.getValueOrEmpty(params, "ad_margin_rate");
                    adLog.adContractType = AdTrackingHelper.getValueOrEmpty(params, "ad_contract_type");
                    adLog.adMode = AdTrackingHelper.getValueOrEmpty(params, "ad_mode");
                    adLog.adBidPrice = AdTrackingHelper.getValueOrEmpty(params, "ad_bid_price");
                    adLog.adsBidSettlementCpm = AdTrackingHelper.getValueOrEmpty(params, "ads_bid_settlement_cpm");

                    // Only the non-empty extra-info keys go into extra. It is null if filtering
                    // throws.
                    adLog.extra = AdTrackingHelper.filterCtrParams(params);

                    // This log reads params.get directly, so missing keys print as "null". It also
                    // prints ads_app_id and the whole map under "events", even though neither is
                    // copied into an AdEventLog field.
                    LogUtils2.info(TAG, formatTag("code", params.get("status_code"))
                            + formatTag("event", eventName)
                            + formatTag("request_id", params.get("ad_request_id"))
                            + formatTag("ad_from_cache", params.get("ad_from_cache"))
                            + formatTag("ad_type", params.get("ad_type"))
                            + formatTag("ad_slot_id", params.get("ad_slot_id"))
                            + formatTag("ads_id", params.get("ads_id"))
                            + formatTag("ads_app_id", params.get("ads_app_id"))
                            + formatTag("ads_slot_id", params.get("ads_slot_id"))
                            + formatTag("ads_version", params.get("ads_version"))
                            + formatTag("ad_contract_type", params.get("ad_contract_type"))
                            + formatTag("ad_mode", params.get("ad_mode"))
                            + formatTag("ad_margin_rate", params.get("ad_margin_rate"))
                            + formatTag("ad_bid_price", params.get("ad_bid_price"))
                            + formatTag("ads_bid_settlement_cpm", params.get("ads_bid_settlement_cpm"))
                            + formatTag("bid_type", params.get("bid_type"))
                            + formatTag("ads_bid_cpm", params.get("ads_bid_cpm"))
                            + formatTag("ad_bidfloor_cpm", params.get("ad_bidfloor_cpm"))
                            + formatTag("ad_traffic_id", params.get("ad_traffic_id"))
                            + formatTag("ad_error_code", params.get("ad_error_code"))
                            + formatTag("ad_error_msg", params.get("ad_error_msg"))
                            + formatTag("ads_error_code", params.get("ads_error_code"))
                            + formatTag("ads_error_msg", params.get("ads_error_msg"))
                            + formatTag("status_msg", params.get("status_msg"))
                            + formatTag("duration", params.get("duration"))
                            + formatTag("click_trigger", params.get("click_trigger"))
                            + formatTag("extra", params.get("extra"))
                            + formatTag("events", params.toString())
                    );

                    // The protobuf bytes are turned into a string by DataEncoder before
                    // reportTrack. Any exception anywhere in run is caught and printed, so a
                    // failing event is dropped with no retry.
                    byte[] bytes = MessageNano.toByteArray(adLog);
                    String baseLog = DataEncoder.getInstance().encode(bytes);
                    ContextListener.getInstance().reportTrack(baseLog);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies up to five fixed keys, skipping any whose value is null, absent or empty. A null
     * params map does not return null here, because getValueOrEmpty catches that case and returns
     * "" for each key, which gives an empty map.
     */
    public static Map<String, String> filterCtrParams(Map<String, String> params) {
        HashMap<String, String> hashMap = new HashMap<>();

        try {
            String ctrCfg = AdTrackingHelper.getValueOrEmpty(params, "ubixm_ctr_config");
            if (!TextUtils.isEmpty(ctrCfg)) {
                hashMap.put("ubixm_ctr_config", ctrCfg);
            }
            String ctrAd = AdTrackingHelper.getValueOrEmpty(params, "ubixm_ads_ctr_coord");
            if (!TextUtils.isEmpty(ctrAd)) {
                hashMap.put("ubixm_ads_ctr_coord", ctrAd);
            }
            String ctrUser = AdTrackingHelper.getValueOrEmpty(params, "ubixm_user_ctr_coord");
            if (!TextUtils.isEmpty(ctrUser)) {
                hashMap.put("ubixm_user_ctr_coord", ctrUser);
            }
            String screenSize = AdTrackingHelper.getValueOrEmpty(params, "ubixm_screen_size");
            if (!TextUtils.isEmpty(screenSize)) {
                hashMap.put("ubixm_screen_size", screenSize);
            }
            String isTriggerCtr = AdTrackingHelper.getValueOrEmpty(params, "ubixm_is_trigger_ctr");
            if (!TextUtils.isEmpty(isTriggerCtr)) {
                hashMap.put("ubixm_is_trigger_ctr", isTriggerCtr);
            }
        } catch (Exception e) {
            return null;
        }

        return hashMap;
    }

    /**
     * Returns "" when the key is absent or params is null (the NullPointerException is caught). A
     * key present with a null value returns null, so {"a": null} gives null rather than "".
     */
    public static String getValueOrEmpty(Map<String, String> params, String key) {
        try {
            if (params.containsKey(key)) {
                return params.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
