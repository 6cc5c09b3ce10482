/*
 * Reads a whole file from the app's assets into a String, logging and returning null on any read
 * error.
 */
package com.belnotec.pay.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtil {

	/**
	 * Reads a file under assets/ as UTF-8 text; null when it cannot be read.
	 */
	public static String readAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads 4096 bytes at a time until read() returns -1, so files of any size are
			// collected whole.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decodes only after every byte is read, so a multi-byte UTF-8 character split across
			// two reads is not broken.
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.e("readAssets " + fileName + ": " + e.getMessage());
			return null;
		} finally {
			// Closing sits in finally so the stream is released on both the success and the error
			// path; a close error is only logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.e("readAssets " + fileName + ": " + e.getMessage());
				}
			}
		}
	}
}
