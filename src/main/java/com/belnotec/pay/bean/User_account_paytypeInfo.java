/*
 * Holds one user's totals for a single pay channel, all as strings, with identity defined by ptid
 * alone.
 */
package com.belnotec.pay.bean;

/**
 *      用户通道使用统计
 */
public class User_account_paytypeInfo {

    private String icon;  //通道图标
    private String pt_name; //通道名称
    private String total_money; //支付金额
    private String cash_money;  //支付现金
    private String pcid;
    private String pc_name;
    private String ptid;
    private String money;

    public User_account_paytypeInfo(){}

    /**
     * Builds a key-only instance. Because equals and hashCode both use only ptid, passing new
     * User_account_paytypeInfo("3") to a list's indexOf or contains matches a full entry whose
     * ptid is "3", whatever its money fields hold.
     */
    public User_account_paytypeInfo(String ptid) {
        this.ptid = ptid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User_account_paytypeInfo that = (User_account_paytypeInfo) o;

        // Only ptid is compared, so two entries with different amounts but the same ptid are
        // equal; this object's ptid must be non-null or the call throws NullPointerException.
        return ptid.equals(that.ptid);

    }

    public String getCash_money() {
        return cash_money;
    }

    public String getIcon() {
        return icon;
    }

    public String getMoney() {
        return money;
    }

    public String getPc_name() {
        return pc_name;
    }

    public String getPcid() {
        return pcid;
    }

    public String getPt_name() {
        return pt_name;
    }

    public String getPtid() {
        return ptid;
    }

    public String getTotal_money() {
        return total_money;
    }

    @Override
    public int hashCode() {
        // Hashes ptid only, matching equals; a null ptid throws NullPointerException here too.
        return ptid.hashCode();
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPc_name(String pc_name) {
        this.pc_name = pc_name;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setPt_name(String pt_name) {
        this.pt_name = pt_name;
    }

    /**
     * Changing ptid while the object sits in a HashSet or as a HashMap key changes its hash, so it
     * can no longer be found there.
     */
    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }
}
