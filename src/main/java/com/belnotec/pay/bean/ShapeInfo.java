/*
 * A public field with no accessors, read and written directly.
 */
package com.belnotec.pay.bean;

/**
 * Reply of payTianyin/extension: the share text.
 */
public class ShapeInfo {
	public String msg;
}
