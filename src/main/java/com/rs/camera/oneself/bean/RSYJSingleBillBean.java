/*
 * A Serializable holder for one bill's fields. Unlike RSYJHomeBillBean's entries it keeps the
 * amount as a BigDecimal, so moving an amount between the two means converting to and from a
 * string.
 */
package com.rs.camera.oneself.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The edited bill that AppendBillActivity hands back to BillDetailsActivity.
 */
public class RSYJSingleBillBean implements Serializable {
    private long id;
    /**
     * Stored as given, with no check of its range.
     */
    private int billType;
    private String billName;
    /**
     * Null until set. BigDecimal keeps the scale, so "12.50" and "12.5" are not equal under
     * equals.
     */
    private BigDecimal billAmount;
    private String billDate;
    private String remarks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
