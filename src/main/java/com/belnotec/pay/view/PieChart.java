/*
 * A pie chart view: the caller sets items, colours and an optional radius, then calls notifyDraw,
 * and onDraw turns each item's share of the sum into a slice.
 */
package com.belnotec.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼状图: one slice per item, its share of the items' sum, drawn clockwise from the top in the
 * given colours.
 */
public class PieChart extends View {
	private Paint mPaint;
	private RectF mRectF = new RectF();
	/**
	 * 0 or less means the pie fills the smaller half of the view.
	 */
	private int mRadius;
	private float[] mItems;
	private int[] mColors;

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
	}

	public void setRadius(int radius) {
		mRadius = radius;
	}

	/**
	 * The array itself is kept, so changing it later changes the next drawing.
	 */
	public void setItem(float[] items) {
		mItems = items;
	}

	/**
	 * @param colors "#RRGGBB" strings
	 */
	public void setColors(String[] colors) {
		mColors = new int[colors.length];
		for (int i = 0; i < colors.length; i++) {
			// Color.parseColor throws IllegalArgumentException for a string it cannot read.
			mColors[i] = Color.parseColor(colors[i]);
		}
	}

	/**
	 * The setters do not redraw on their own; this asks for a new onDraw.
	 */
	public void notifyDraw() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until items and at least one colour are set.
		if (mItems == null || mColors == null || mColors.length == 0) {
			return;
		}
		float total = 0;
		for (float item : mItems) {
			total += item;
		}
		// A sum of zero or less draws nothing, so the division by the total below never runs with
		// zero.
		if (total <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Without a set radius the pie fits the smaller side, e.g. a 400 by 300 view gives 150.
		float radius = mRadius > 0 ? mRadius : Math.min(cx, cy);
		mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is the top of the circle; angles grow clockwise.
		float startAngle = -90;
		for (int i = 0; i < mItems.length; i++) {
			// Each slice's angle is its share of 360, e.g. items 1 and 3 give 90 and 270 degrees.
			float sweepAngle = mItems[i] / total * 360;
			// Colours repeat when there are more items than colours.
			mPaint.setColor(mColors[i % mColors.length]);
			canvas.drawArc(mRectF, startAngle, sweepAngle, true, mPaint);
			startAngle += sweepAngle;
		}
	}
}
