/*
 * Carries one user's account balances as strings, one field per amount, with no arithmetic between
 * them. Most groups come as a pair of a total and an amount available to withdraw (split,
 * commission, other, pt), plus overall total and usable figures. The class only stores what is
 * set, so nothing keeps a usable amount below its total or makes total equal the sum of the parts.
 * Callers comparing or adding amounts must parse the strings first and handle null for any field
 * never set.
 */
package com.belnotec.pay.bean;

public class User_account_totalInfo {
    /**
     * Kept apart from usid; both are plain strings and neither is parsed or checked.
     */
    private String id;
    private String usid;
    private String shop_total;  //商户收益
    private String ftf_total;   //分润收益
    private String split_total; //结算金额
    private String split_usable;    //可提现金额
    private String commission_total;    //佣金
    private String commission_usable;   //可提现佣金
    /**
     * The rebate group has four parts instead of two: total, cashed, frozen and usable. The pair
     * pattern of the other groups does not apply here, and no relation between the four is
     * enforced.
     */
    private String rebate_total;    //返利
    private String rebate_cashed;   //已提现金额
    private String rebate_frost;    //冻结金额
    private String rebate_usable;   //可提现
    private String other_total; //其他
    private String other_usable;    //可提现
    private String pt_total;    //商户账户支付通道统计
    private String pt_usable;   //可提现金额
    /**
     * Set directly rather than summed from the group totals above, so it can disagree with them if
     * they are updated separately.
     */
    private String total;   //总额
    private String usable;  //可提现总金额

    /** 返利余额和预计到账*/
    private String rebate_money;
    /**
     * Paired with rebate_money under the shared comment above; unlike the rebate group it has no
     * usable counterpart.
     */
    private String rebate_tobe_received;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public String getShop_total() {
        return shop_total;
    }

    public void setShop_total(String shop_total) {
        this.shop_total = shop_total;
    }

    public String getFtf_total() {
        return ftf_total;
    }

    public void setFtf_total(String ftf_total) {
        this.ftf_total = ftf_total;
    }

    public String getSplit_total() {
        return split_total;
    }

    public void setSplit_total(String split_total) {
        this.split_total = split_total;
    }

    public String getSplit_usable() {
        return split_usable;
    }

    public void setSplit_usable(String split_usable) {
        this.split_usable = split_usable;
    }

    public String getCommission_total() {
        return commission_total;
    }

    public void setCommission_total(String commission_total) {
        this.commission_total = commission_total;
    }

    public String getCommission_usable() {
        return commission_usable;
    }

    public void setCommission_usable(String commission_usable) {
        this.commission_usable = commission_usable;
    }

    public String getRebate_total() {
        return rebate_total;
    }

    public void setRebate_total(String rebate_total) {
        this.rebate_total = rebate_total;
    }

    public String getRebate_cashed() {
        return rebate_cashed;
    }

    public void setRebate_cashed(String rebate_cashed) {
        this.rebate_cashed = rebate_cashed;
    }

    public String getRebate_frost() {
        return rebate_frost;
    }

    public void setRebate_frost(String rebate_frost) {
        this.rebate_frost = rebate_frost;
    }

    public String getRebate_usable() {
        return rebate_usable;
    }

    public void setRebate_usable(String rebate_usable) {
        this.rebate_usable = rebate_usable;
    }

    public String getOther_total() {
        return other_total;
    }

    public void setOther_total(String other_total) {
        this.other_total = other_total;
    }

    public String getOther_usable() {
        return other_usable;
    }

    public void setOther_usable(String other_usable) {
        this.other_usable = other_usable;
    }

    public String getPt_total() {
        return pt_total;
    }

    public void setPt_total(String pt_total) {
        this.pt_total = pt_total;
    }

    public String getPt_usable() {
        return pt_usable;
    }

    public void setPt_usable(String pt_usable) {
        this.pt_usable = pt_usable;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUsable() {
        return usable;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

    public String getRebate_money() {
        return rebate_money;
    }

    public void setRebate_money(String rebate_money) {
        this.rebate_money = rebate_money;
    }

    public String getRebate_tobe_received() {
        return rebate_tobe_received;
    }

    /**
     * Like every setter here it stores the string as given, including null or an empty string.
     */
    public void setRebate_tobe_received(String rebate_tobe_received) {
        this.rebate_tobe_received = rebate_tobe_received;
    }
}
