/*
 * A horizontal tab strip that shows a left or a right shade view while tabs are hidden past that
 * edge, and hides both when all tabs fit.
 */
package com.belnotec.pay.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.belnotec.pay.R;

/**
 * 栏目滚动条: shows the shade views (shade_left, shade_right in the given parent, where there are
 * any) at the ends that have more tabs to scroll to.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private Activity activity;
	/**
	 * The width the tabs are compared with; 0 until setParam is called.
	 */
	private int mScreenWidth = 0;
	/** 栏目的布局 */
	private View ll_content;
	private View leftImage;
	private View rightImage;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called before the shades can change; until then showShade returns at once. parent
	 * must contain the two shade views.
	 */
	public void setParam(Activity activity, int screenWidth, View content, View parent) {
		this.activity = activity;
		this.mScreenWidth = screenWidth;
		this.ll_content = content;
		this.leftImage = parent.findViewById(R.id.shade_left);
		this.rightImage = parent.findViewById(R.id.shade_right);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Rechecked on every scroll, so the shades follow the scroll position.
		showShade(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Also rechecked after layout, since the content width is only known then.
		showShade(getScrollX());
	}

	private void showShade(int scrollX) {
		if (activity == null || activity.isFinishing() || ll_content == null || leftImage == null
				|| rightImage == null) {
			return;
		}
		// Tabs no wider than the given width need no shades.
		if (ll_content.getWidth() <= mScreenWidth) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			return;
		}
		leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		// The right shade shows while content remains past the right edge, e.g. content 1500 px,
		// strip 1080 px, scrolled 420 px gives 1500, not less than 1500, so it is hidden.
		rightImage.setVisibility(scrollX + getWidth() < ll_content.getWidth() ? View.VISIBLE : View.GONE);
	}
}
