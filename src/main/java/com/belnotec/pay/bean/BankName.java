package com.belnotec.pay.bean;

/**
 * One row of setting/bankNumList. Nothing reads its fields, so none are declared.
 */
public class BankName {
}
