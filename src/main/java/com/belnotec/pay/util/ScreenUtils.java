/*
 * Reads the screen width, turns dp into pixels and captures an activity's window as a bitmap
 * without the status bar.
 */
package com.belnotec.pay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * 屏幕尺寸、单位换算和截屏
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, e.g. 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Draws the activity's window into a bitmap and cuts off the status bar at the top.
	 */
	public static Bitmap screenShotWithoutStatusBar(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// The decor view must already be laid out, since a bitmap with zero width or height cannot
		// be created.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is taken as the status bar height.
		int statusBarHeight = frame.top;
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, bmp.getWidth(), bmp.getHeight() - statusBarHeight);
		// The crop may return the same bitmap, which must not be recycled; otherwise the full
		// capture is freed at once.
		if (bitmap != bmp) {
			bmp.recycle();
		}
		return bitmap;
	}
}
