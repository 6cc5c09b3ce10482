/*
 * Read-only folder summary with no setters. count is a primitive, so it reads 0 when never set,
 * while the strings stay null.
 */
package com.belnotec.pay.bean;

/**
 * A picture folder: its first picture, name and picture count.
 */
public class ImageFloder {
	private String firstImagePath;
	private String name;
	private int count;

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}
