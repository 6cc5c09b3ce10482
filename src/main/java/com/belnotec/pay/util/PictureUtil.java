/*
 * Writes a bitmap as a JPEG into the shared pictures directory and can have the media scanner list
 * it in the gallery.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册
 */
public class PictureUtil {

	/**
	 * Writes the bitmap as name.jpg into the pictures directory; with insertGallery the file is
	 * also scanned into MediaStore so the gallery shows it.
	 *
	 * @return whether the file was written
	 */
	public static boolean saveToAlbum(Bitmap bitmap, String name, Context context, boolean insertGallery) {
		if (bitmap == null) {
			return false;
		}
		// The public pictures directory, created on first use; failing to create it ends the save
		// with false.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		// A file with the same name is overwritten.
		File file = new File(dir, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 gives the largest JPEG; a failed compress returns false, though the file
			// may already exist.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return false;
			}
			out.flush();
		} catch (IOException e) {
			LogUtil.e("saveToAlbum: " + e.getMessage());
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.e("saveToAlbum: " + e.getMessage());
				}
			}
		}
		// The scan starts only after the stream is closed, so the scanner reads a complete file;
		// no callback is passed and the result is not waited for.
		if (insertGallery) {
			// The scanner enters the file into MediaStore.
			MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
					new String[]{"image/jpeg"}, null);
		}
		return true;
	}
}
