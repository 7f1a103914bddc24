/*
 * Holds the price-report rule as seven String fields with getters only. No constructor or setter
 * in the class assigns them, so each getter returns null unless the fields are filled by other
 * means. Callers must parse any numeric value from its string themselves.
 */
package com.talrevo.base.mode;

/** Price-report rule of the configuration (all values as the server sends them, strings). */
public class YPriceBean {
    private String bid;
    private String sumPrice;
    private String kppricenew;
    private String qppricenew;
    private String cppricenew;
    private String type;
    private String frequency;

    public String getBid() {
        return bid;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getKppricenew() {
        return kppricenew;
    }

    public String getQppricenew() {
        return qppricenew;
    }

    public String getCppricenew() {
        return cppricenew;
    }

    public String getType() {
        return type;
    }

    public String getFrequency() {
        return frequency;
    }
}
