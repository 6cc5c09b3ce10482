package com.belnotec.pay.bean;

/**
 * Reply of payBangbang/api_pay. Nothing reads its fields, so none are declared.
 */
public class StatusInfo {
}
