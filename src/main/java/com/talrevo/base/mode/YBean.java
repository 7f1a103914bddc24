package com.talrevo.base.mode;

/** One ad position of the configuration: its id and name, and the ad unit (luckId) of its network type. */
public class YBean {
    private String positionId;
    private String positionName;
    private String luckId;
    private int luckTypeId;

    public YBean(String positionId, String positionName, String luckId, int luckTypeId) {
        this.positionId = positionId;
        this.positionName = positionName;
        this.luckId = luckId;
        this.luckTypeId = luckTypeId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getLuckId() {
        return luckId;
    }

    public int getLuckTypeId() {
        return luckTypeId;
    }
}
