package com.zaltelio.core.bean;

import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.pb.api.nano.SdkConfigMessage;

public class BaseAdConfig {

    public SdkConfigMessage mSdkConfig;

    public long biddingFloorEcpm;
    public int initType;  // 0 为 聚合， 1为 单平台初始化, 2为 直投
    public String requestId;  // 某个单次操作行为
    public int biddingPrice;   // 媒体竞价
    public long wfPrice;   // 列表ecpm

    public String ubixSlotid; // 统计用的slotId
    public BaseDevConfig devConfig;
    public int stratyId; // 0.配置， 1.开发者

    public AdLoadCallback mLoadListener;//加载回调

    public int showEcpm;

    /**
     * devConfig.slotId and configMessage.cpm are read at once, so a null devConfig or configMessage
     * throws. initType, biddingPrice and showEcpm are not set here and stay 0 until assigned.
     */
    public BaseAdConfig(SdkConfigMessage configMessage, BaseDevConfig devConfig, String requestId, int stratyId, long biddingFloorEcpm) {
        this.mSdkConfig = configMessage;
        this.ubixSlotid = devConfig.slotId;
        this.wfPrice = configMessage.cpm;
        this.devConfig = devConfig;
        this.requestId = requestId;
        this.stratyId = stratyId;
        this.biddingFloorEcpm = biddingFloorEcpm;
    }

    public void setLoadListener(AdLoadCallback mListener) {
        this.mLoadListener = mListener;
    }

    public AdLoadCallback getLoadListener() {
        return mLoadListener;
    }



}
