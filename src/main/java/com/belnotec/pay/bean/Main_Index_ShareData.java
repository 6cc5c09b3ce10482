package com.belnotec.pay.bean;

/**
 * The share part of index/index. Nothing reads its fields, so none are declared.
 */
public class Main_Index_ShareData {
}
