package com.rs.camera.oneself.bean;

import java.io.Serializable;

/**
 * One stored month of bills: the month key "yyyy-MM" and its totals and days.
 */
public class RSYJLocalBillInfo implements Serializable {
    private String date;
    private RSYJHomeBillBean homeBillBean;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public RSYJHomeBillBean getHomeBillBean() {
        return homeBillBean;
    }

    public void setHomeBillBean(RSYJHomeBillBean homeBillBean) {
        this.homeBillBean = homeBillBean;
    }
}
