/*
 * Holds a month of bills in three nested levels: the month's totals, each day's totals and
 * entries, and each entry. There are only getters and setters, and nothing here adds up amounts,
 * so every total stays exactly as it was set. Java serialization of this tree needs each nested
 * class, and each list put into it, to be Serializable as well.
 */
package com.rs.camera.oneself.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A month's bills: income and expenditure totals and the days, each with its totals and entries.
 * Amounts are decimal strings starting at "0".
 */
public class RSYJHomeBillBean implements Serializable {
    /**
     * Defaults to "0" rather than null, so a month with no income still has a parseable total.
     * Passing null to the setter replaces that default.
     */
    private String totalIncomeAmount = "0";
    private String totalExpenditureAmount = "0";
    /**
     * Stays null until set, so code reading it must allow for a month with no day list.
     */
    private List<DailyBillDetail> dailyBillDetailList;

    public String getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    public void setTotalIncomeAmount(String totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }

    public String getTotalExpenditureAmount() {
        return totalExpenditureAmount;
    }

    public void setTotalExpenditureAmount(String totalExpenditureAmount) {
        this.totalExpenditureAmount = totalExpenditureAmount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<DailyBillDetail> getDailyBillDetailList() {
        return dailyBillDetailList;
    }

    public void setDailyBillDetailList(List<DailyBillDetail> dailyBillDetailList) {
        this.dailyBillDetailList = dailyBillDetailList;
    }

    /** One day: "MM月dd日", its weekday and totals, and its entries. */
    public static class DailyBillDetail implements Serializable {
        private long id;
        /**
         * Carries no year, unlike UserAccountBook.billDate ("yyyy-MM-dd").
         */
        private String billDate;
        private String weekFlag;
        /**
         * As strings, totals such as "0" and "12.5" cannot be added directly; they must be parsed
         * first.
         */
        private String incomeAmount = "0";
        private String expenditureAmount = "0";
        /**
         * Stays null until set; a day may have no entry list.
         */
        private List<UserAccountBook> userAccountBooks;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getWeekFlag() {
            return weekFlag;
        }

        public void setWeekFlag(String weekFlag) {
            this.weekFlag = weekFlag;
        }

        public String getIncomeAmount() {
            return incomeAmount;
        }

        public void setIncomeAmount(String incomeAmount) {
            this.incomeAmount = incomeAmount;
        }

        public String getExpenditureAmount() {
            return expenditureAmount;
        }

        public void setExpenditureAmount(String expenditureAmount) {
            this.expenditureAmount = expenditureAmount;
        }

        public List<UserAccountBook> getUserAccountBooks() {
            return userAccountBooks;
        }

        public void setUserAccountBooks(List<UserAccountBook> userAccountBooks) {
            this.userAccountBooks = userAccountBooks;
        }

        /** One bill: billType 1 income or 2 expense, its category, "yyyy-MM-dd" date and amount. */
        public static class UserAccountBook implements Serializable {
            private long id;
            private long dailyBillId;
            /**
             * No check is made, so values other than 1 and 2 are stored as given.
             */
            private int billType;
            private String billTypeName;
            private String billName;
            private String billDate;
            /**
             * Has no "0" default, unlike the day and month totals, so it stays null until set.
             */
            private String billAmount;
            /**
             * May stay null; nothing here requires remarks.
             */
            private String remarks;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getDailyBillId() {
                return dailyBillId;
            }

            public void setDailyBillId(long dailyBillId) {
                this.dailyBillId = dailyBillId;
            }

            public int getBillType() {
                return billType;
            }

            public void setBillType(int billType) {
                this.billType = billType;
            }

            public String getBillTypeName() {
                return billTypeName;
            }

            public void setBillTypeName(String billTypeName) {
                this.billTypeName = billTypeName;
            }

            public String getBillName() {
                return billName;
            }

            public void setBillName(String billName) {
                this.billName = billName;
            }

            public String getBillDate() {
                return billDate;
            }

            public void setBillDate(String billDate) {
                this.billDate = billDate;
            }

            public String getBillAmount() {
                return billAmount;
            }

            public void setBillAmount(String billAmount) {
                this.billAmount = billAmount;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }
}
