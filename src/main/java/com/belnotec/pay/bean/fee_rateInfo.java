/*
 * Holds one pay channel's fee rate entry as strings, with two accessor pairs named differently
 * from the fields they use.
 */
package com.belnotec.pay.bean;

/**
 * 单个手机支付费率的bean
 */
public class fee_rateInfo {
    private String ptid;
    private String name;
    private String ctid;
    private String ct_name;
    private String fee_rate;
    private String icon;

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    /**
     * Reads the field name, so anything that reads fields by their own names sees name rather than
     * pt_name.
     */
    public String getPt_name() {
        return name;
    }

    public void setPt_name(String pt_name) {
        this.name = pt_name;
    }

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public String getCt_name() {
        return ct_name;
    }

    public void setCt_name(String ct_name) {
        this.ct_name = ct_name;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    /**
     * Backed by the field icon, so logo and icon are one and the same value.
     */
    public String getLogo() {
        return icon;
    }

    public void setLogo(String logo) {
        this.icon = logo;
    }
}
