/*
 * Wraps one row's root view and caches child lookups by id in a SparseArray, so each setter
 * searches the view tree only the first time it meets an id. Setters cast the cached or found view
 * to the widget type they need, so an id that names another widget type fails with
 * ClassCastException. BaseListAdapter stores one of these as each row's tag, so the cache lasts as
 * long as the row view.
 */
package com.belnotec.pay.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseHoldeView {
	protected View root;
	/**
	 * Maps view id to child view; filled lazily by the setters below.
	 */
	private SparseArray<View> cacheViews = new SparseArray<View>();

	public BaseHoldeView(View view) {
		root = view;
		cacheViews.clear();
	}

	public TextView setText(int viewId, String txt) {
		TextView view = (TextView) cacheViews.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			cacheViews.put(viewId, view);
		}
		view.setText(txt);
		return view;
	}

	/**
	 * txtId is a string resource id, resolved by TextView, not a literal number to display.
	 */
	public TextView setText(int viewId, int txtId) {
		TextView view = (TextView) cacheViews.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			cacheViews.put(viewId, view);
		}
		view.setText(txtId);
		return view;
	}

	public ImageView setImage(int viewId, int imgId) {
		ImageView view = (ImageView) cacheViews.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			cacheViews.put(viewId, view);
		}
		view.setImageResource(imgId);
		return view;
	}

	public TextView setTextColor(int viewId, int colorId) {
		TextView view = (TextView) cacheViews.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			cacheViews.put(viewId, view);
		}

		// colorId is a color resource id, resolved through the view's own Resources before being
		// applied.
		view.setTextColor(view.getResources().getColor(colorId));
		return view;

	}

	public void setItemViewBgColor(int resId) {
		root.setBackgroundResource(resId);
	}

	@SuppressWarnings("unchecked")
	protected <E> E findViewById(int viewId) {
		return (E) root.findViewById(viewId);
	}
	public void setButton(int viewId, int drawable) {
		CompoundButton button = (CompoundButton) cacheViews.get(viewId);
		if (button == null) {
			button = findViewById(viewId);
			cacheViews.put(viewId, button);
		}
		button.setButtonDrawable(drawable);
	}
	public void setChecked(int viewId, boolean checked) {
		CompoundButton button = (CompoundButton) cacheViews.get(viewId);
		if (button == null) {
			button = findViewById(viewId);
			cacheViews.put(viewId, button);
		}
		button.setChecked(checked);
	}

	public void setClickedListener(int viewId,
			android.view.View.OnClickListener l) {
		View view = cacheViews.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			cacheViews.put(viewId, view);
		}
		// Unlike the text and image setters, a missing id here is ignored instead of being
		// dereferenced.
		if (view != null) {
			view.setOnClickListener(l);
		}
	}

	/**
	 * visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setVisible(int viewId, int visible) {
		View view = cacheViews.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			cacheViews.put(viewId, view);
		}
		if (view != null) {
			view.setVisibility(visible);
		}
	}
}
