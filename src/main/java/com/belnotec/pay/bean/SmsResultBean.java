package com.belnotec.pay.bean;

/**
 * Reply of payBangbang/api_verifi. Nothing reads its fields, so none are declared.
 */
public class SmsResultBean {
}
