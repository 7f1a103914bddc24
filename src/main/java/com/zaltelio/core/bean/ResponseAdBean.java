/*
 * Groups the ad sources for one ad response: adSources maps an integer key to an AdUniteBean
 * holding a list of BaseAdConfig and one shared load callback.
 */
package com.zaltelio.core.bean;

import com.zaltelio.core.common.AdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResponseAdBean {

    public HashMap<Integer, AdUniteBean> adSources;
    public int floorOverTime;    //底价超时时间
    public int totalTimeout;
    public long biddingFloorEcpm;
    public int adTrafficId;

    public ResponseAdBean() {
        // The map and each list start empty rather than null, so callers can add entries without
        // checks.
        adSources = new HashMap<>();
    }

    public static class AdUniteBean {
        public List<BaseAdConfig> uniteList;
        public AdLoadCallback uniteListener;
        public AdUniteBean() {
            uniteList = new ArrayList<>();
        }
    }


}
