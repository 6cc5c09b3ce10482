package com.belnotec.pay.bean;

/**
 * A row of the list of levelFee/rate_ad. Nothing reads its fields, so none are declared.
 */
public class UpdateMessageData {
}
