package com.belnotec.pay.bean;

/**
 * A top row of index/index. Nothing reads its fields, so none are declared.
 */
public class Main_Index_TopData {
}
