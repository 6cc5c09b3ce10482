/*
 * Wraps a ListView of texts in a PopupWindow and reports the tapped row to an ItemClickListener.
 */
package com.belnotec.pay.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.PopwindowViewAdapter;

/**
 * 下拉选择弹窗: a list of the given texts; the caller sizes and shows getmPopupWindow().
 */
public class PopWindowUtil {
	private PopupWindow mPopupWindow;

	/**
	 * The adapter receives data and activity; the listener is called from the list's item clicks.
	 */
	public PopWindowUtil(Activity activity, String[] data, final ItemClickListener listener) {
		View view = LayoutInflater.from(activity).inflate(R.layout.listview, null);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(new PopwindowViewAdapter(data, activity));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is the row index and so also the index into data.
				listener.onItemClick(position);
			}
		});
		// The PopupWindow is built from the view only, with no size, so the caller must set its
		// width and height before showing it.
		mPopupWindow = new PopupWindow(view);
		// Focusable and outside-touchable together let the back key and a touch outside close the
		// popup.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A white background behind the list.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public interface ItemClickListener {
		void onItemClick(int position);
	}
}
