/*
 * A RecyclerView item decoration that leaves a thin gap after each item and fills it with a light
 * grey rectangle.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线: HORIZONTAL draws a line under each item, VERTICAL a line to its right.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
	private Paint mPaint;
	/**
	 * Overwritten in the constructor; the value here is only the start value.
	 */
	private int mDividerHeight = 1;
	private int mOrientation;

	public RecycleViewDivider(Context context, int orientation) {
		mOrientation = orientation;
		// Half a dp, at least one pixel, e.g. density 3 gives 1 px (1.5 cut to 1) and density 1
		// gives 0, raised to 1.
		mDividerHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(0xFFE5E5E5);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// With HORIZONTAL the gap is below each item, for a list that runs top to bottom; every
		// other value puts the gap on the item's right.
		if (mOrientation == LinearLayoutManager.HORIZONTAL) {
			outRect.set(0, 0, 0, mDividerHeight);
		} else {
			outRect.set(0, 0, mDividerHeight, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// Only the children attached at the moment are drawn, which are the visible items.
		int childSize = parent.getChildCount();
		for (int i = 0; i < childSize; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == LinearLayoutManager.HORIZONTAL) {
				int left = parent.getPaddingLeft();
				// The line spans the list's width inside its padding.
				int right = parent.getMeasuredWidth() - parent.getPaddingRight();
				// Adding the bottom margin puts the line right after the item's margin, in the gap
				// reserved by getItemOffsets.
				int top = child.getBottom() + layoutParams.bottomMargin;
				c.drawRect(left, top, right, top + mDividerHeight, mPaint);
			} else {
				int top = parent.getPaddingTop();
				int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
				int left = child.getRight() + layoutParams.rightMargin;
				// The vertical line spans the list's height inside its padding, just to the right
				// of the item's right margin.
				c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
			}
		}
	}
}
