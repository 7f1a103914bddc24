/*
 * Turns the first ad config of a parsed RequestAdResponse into load state on an AdRequest.
 * checkAndFillConfig copies timeouts, traffic id and floor price into responseBean and rejects the
 * slot if it was exposed too recently. It then stores per-slot limits and user stats in SpHelper
 * and walks the slot configs. Each config with a matching render method and no recent exposure
 * goes to addAdSource. addAdSource groups accepted configs into buckets keyed by adSourceKey and
 * counts them in filteredCount, which decides the result.
 */
package com.zaltelio.core.net.requestad;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.ResponseAdBean;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.pb.api.nano.RequestAdResponse;
import com.zaltelio.pb.api.nano.SdkConfigMessage;
import com.zaltelio.utils.SpHelper;
import com.zaltelio.utils.log.LogUtils2;

//处理广告配置
public class RequestAdHelper {

    /**
     * Expects context.response to be set with at least one adConfigs entry; only index 0 is read.
     * Returns null when at least one source was added, otherwise an AdError2.
     */
    public static AdError2 checkAndFillConfig(AdRequest context) {
        RequestAdResponse response = context.response;
        RequestAdResponse.AdConfig config = response.adConfigs[0];

        //填充广告配置数据
        context.responseBean.totalTimeout = config.totalTimeout;
        context.responseBean.adTrafficId = config.adTrafficId;
        //检查广告请求太频繁
        long exposureInterval = config.exposureInterval;

        long lastTime = SpHelper.getLong(SdkUtils.cacheKeys.lastExposureKey + context.slot.devConfig.slotId);
        // Slot-level throttle: with a last exposure at 10000 ms, now at 12000 and an interval of
        // 5000, the gap of 2000 is under 5000. The method then returns -1005 before any limits are
        // stored.
        if (System.currentTimeMillis() - lastTime < exposureInterval) {
            return new AdError2("-1005", "当前广告位曝光太频繁");
        }

        // The timeout key puts the slot id before timeoutKey, while the other keys put the prefix
        // first.
        SpHelper.putLong(context.slot.devConfig.slotId + SdkUtils.cacheKeys.timeoutKey, context.responseBean.totalTimeout);
        context.responseBean.floorOverTime = config.floorOverTime;
        //广告位等级底价
        context.responseBean.biddingFloorEcpm = config.biddingFloorEcpm;
        // These limits and stats are written on every check that passes the throttle, replacing
        // values stored from earlier responses for the slot.
        SpHelper.put(SdkUtils.cacheKeys.adTagKey + context.slot.devConfig.slotId, config.adTag);
        SpHelper.putLong(SdkUtils.cacheKeys.ctrLimitKey + context.slot.devConfig.slotId, config.ctrLimit);
        SpHelper.putLong(SdkUtils.cacheKeys.showLimitKey + context.slot.devConfig.slotId, config.showLimit);
        SpHelper.putLong(SdkUtils.cacheKeys.clickLimitKey + context.slot.devConfig.slotId, config.clickLimit);
        SpHelper.putLong(SdkUtils.cacheKeys.reqLimitKey + context.slot.devConfig.slotId, config.reqLimit);

        //保存底价到上报信息
        context.tracking.bidfloorCpm = "" + config.biddingFloorEcpm;

        SpHelper.putLong(SdkUtils.cacheKeys.uvReqKey + context.slot.devConfig.slotId, config.slotStats.uvReq);
        SpHelper.putLong(SdkUtils.cacheKeys.uvImpKey + context.slot.devConfig.slotId, config.slotStats.uvImp);
        SpHelper.putLong(SdkUtils.cacheKeys.uvClickKey + context.slot.devConfig.slotId, config.slotStats.uvClick);

        SdkConfigMessage[] adConfigs = config.slotConfigs;
        // An empty slotConfigs array adds nothing and ends in -1006.
        for (SdkConfigMessage adConfig : adConfigs) {
            //校验渲染方式
            if (adConfig.renderMethod == context.slot.renderMethod) {
                //校验广告源频控
                //获取当前广告源最后曝光时间
                long exposureTime = SpHelper.getLong(SdkUtils.cacheKeys.adExposureKey + context.slot.devConfig.slotId + adConfig.slotId);
                // Per-source throttle keyed by slot id plus source slot id. A source shown within
                // its own exposureInterval is skipped, but later sources are still checked.
                if (System.currentTimeMillis() - exposureTime < adConfig.exposureInterval) {
                    LogUtils2.error(adConfig.slotId + "处于曝光时间控制范围");
                    continue;
                } else {
                    //检查频控通过，添加到加载列表
                    addAdSource(context, adConfig);
                }
            } else {
                LogUtils2.error("----渲染方式不匹配不添加到加载List", " 被过滤平台：" + SdkUtils.PlatformUtil.getPlatformName(adConfig.platformId) + " SlotId: " + adConfig.slotId);
            }
        }

        // filteredCount counts added sources, so zero means none passed the render and frequency
        // checks.
        if (context.filteredCount > 0) {
            return null;
        } else {
            return new AdError2("-1006", "过滤不支持的广告平台");
        }
    }


    /**
     * Each config becomes a BaseAdConfig carrying trace id, traffic id and floor price, so those
     * responseBean fields must be set before this runs. Configs sharing an adSourceKey land in one
     * bucket in slotConfigs order. For example, keys A, B, A give bucket A two entries and B one,
     * and filteredCount grows by 3.
     */
    public static void addAdSource(AdRequest context, SdkConfigMessage adConfig) {

        //获取当前bucket
        ResponseAdBean.AdUniteBean uniteBean = context.responseBean.adSources.get(adConfig.adSourceKey);
        context.filteredCount++;
        //bucket是否已创建
        if (uniteBean == null) {
            //创建bucket
            ResponseAdBean.AdUniteBean newuniteBean = new ResponseAdBean.AdUniteBean();
            newuniteBean.uniteList.add(new BaseAdConfig(adConfig, context.slot.devConfig, context.traceId, context.responseBean.adTrafficId, context.responseBean.biddingFloorEcpm));
            context.responseBean.adSources.put(adConfig.adSourceKey, newuniteBean);
        } else {
            uniteBean.uniteList.add(new BaseAdConfig(adConfig, context.slot.devConfig, context.traceId, context.responseBean.adTrafficId, context.responseBean.biddingFloorEcpm));
        }

    }
}
