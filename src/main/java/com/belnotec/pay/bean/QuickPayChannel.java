package com.belnotec.pay.bean;

/**
 * 绑卡支付渠道
 */
public class QuickPayChannel {
    /**
     * type and api hold codes as strings, so compare them as text, e.g. "4".
     */
    public String id; //id
    public String name; //渠道名称	
    public String type; //4正常通道 1停用，2测试通道
    public String api; //通道类型 1绑卡类型 2非绑卡类型
    public String explain; //说明
    public String bind_card; //是否有绑定的卡 是否显示按钮
    public String ptid; //支付类型
}
