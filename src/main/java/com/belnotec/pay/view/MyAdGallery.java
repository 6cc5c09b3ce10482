/*
 * An ad carousel built on Gallery. start() stores the ads and settings, builds the dots, sets an
 * adapter that repeats the ads without end, and starts a timer on the main thread that moves one
 * step every switchTime ms. Touching the view and detaching it stop the timer; lifting the finger
 * and attaching start it again. Positions are mapped to ads by position modulo the ad count, both
 * for clicks and for the focused dot.
 */
package com.belnotec.pay.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.AD_DataInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * 广告轮播: shows the ads' images one at a time, turns to the next every switchTime ms (endless
 * when there are two or more), marks the current one in the dots layout and reports clicks by
 * the ad's index.
 */
public class MyAdGallery extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private Context mContext;
	private ArrayList<AD_DataInfo> mAdList;
	private int mSwitchTime;
	private LinearLayout mOvalLayout;
	private int mFocusedId;
	private int mNormalId;
	private MyOnItemClickListener mMyOnItemClickListener;
	/**
	 * Bound to the main looper, so the switch task always runs on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The task posts itself again after each step, which makes it repeat until its callbacks are
	 * removed.
	 */
	private Runnable mSwitchTask = new Runnable() {
		@Override
		public void run() {
			// The next position is always valid because the adapter reports Integer.MAX_VALUE
			// items when there is more than one ad.
			setSelection(getSelectedItemPosition() + 1, true);
			mHandler.postDelayed(this, mSwitchTime);
		}
	};

	public MyAdGallery(Context context) {
		super(context);
	}

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called before the view shows anything; calling it again replaces the ads and
	 * restarts the timer.
	 */
	public void start(Context context, ArrayList<AD_DataInfo> adList, int switchTime,
					  LinearLayout ovalLayout, int focusedId, int normalId) {
		mContext = context;
		mAdList = adList;
		mSwitchTime = switchTime;
		mOvalLayout = ovalLayout;
		mFocusedId = focusedId;
		mNormalId = normalId;
		initOvalLayout();
		setAdapter(new AdAdapter());
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		setSoundEffectsEnabled(false);
		setUnselectedAlpha(1);
		setSpacing(0);
		if (mAdList.size() > 1) {
			// Starts in the middle so it can turn either way without end.
			int middle = Integer.MAX_VALUE / 2;
			// The start position is a multiple of the ad count, so it maps to ad 0, e.g. with 4
			// ads 1073741823 - 3 = 1073741820.
			setSelection(middle - middle % mAdList.size());
		}
		// A single ad, or switchTime 0 or less, leaves the timer off.
		startTimer();
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		mMyOnItemClickListener = listener;
	}

	private void startTimer() {
		// Removing first keeps at most one switch task pending, however often the timer is
		// started.
		mHandler.removeCallbacks(mSwitchTask);
		if (mAdList != null && mAdList.size() > 1 && mSwitchTime > 0) {
			mHandler.postDelayed(mSwitchTask, mSwitchTime);
		}
	}

	private void stopTimer() {
		mHandler.removeCallbacks(mSwitchTask);
	}

	/** One dot per ad, the first one focused; none for a single ad. */
	private void initOvalLayout() {
		if (mOvalLayout == null) {
			return;
		}
		mOvalLayout.removeAllViews();
		// A single ad gets no dots, and the dot layout is left empty.
		if (mAdList.size() < 2) {
			return;
		}
		// Dots are 8 dp square with 4 dp on each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		int margin = size / 2;
		for (int i = 0; i < mAdList.size(); i++) {
			View view = new View(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
			layoutParams.setMargins(margin, 0, margin, 0);
			view.setLayoutParams(layoutParams);
			view.setBackgroundResource(i == 0 ? mFocusedId : mNormalId);
			mOvalLayout.addView(view);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// No turning while a finger is on it.
		int action = event.getAction();
		// The timer stops while a finger is down and restarts on lift or cancel, so it waits a
		// full interval after the touch.
		if (action == MotionEvent.ACTION_DOWN) {
			stopTimer();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startTimer();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping on detach keeps the handler from posting to a view that has left the window.
		stopTimer();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// startTimer does nothing until start() has given it a list.
		startTimer();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mMyOnItemClickListener != null) {
			// The raw position is far beyond the ad count, so it is reduced to the ad's index.
			mMyOnItemClickListener.onItemClick(position % mAdList.size());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// No dots means nothing to mark, e.g. a single ad or no dot layout.
		if (mOvalLayout == null || mOvalLayout.getChildCount() == 0) {
			return;
		}
		// E.g. with 4 ads, position 1073741822 gives ad 2.
		int current = position % mAdList.size();
		for (int i = 0; i < mOvalLayout.getChildCount(); i++) {
			mOvalLayout.getChildAt(i).setBackgroundResource(i == current ? mFocusedId : mNormalId);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public interface MyOnItemClickListener {
		void onItemClick(int position);
	}

	private class AdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// More than one ad reports the largest int count so the gallery can scroll without
			// end; zero or one ad reports the real count.
			return mAdList.size() > 1 ? Integer.MAX_VALUE : mAdList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAdList.get(position % mAdList.size());
		}

		@Override
		public long getItemId(int position) {
			// The raw position is the id, so ids stay distinct across repeats of the same ad.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A recycled view is reused and only its image is loaded again.
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				imageView = (ImageView) convertView;
			}
			// The position wraps onto the list; a failed load shows the default image.
			AD_DataInfo info = mAdList.get(position % mAdList.size());
			Glide.with(mContext).load(info.getImage())
					.apply(new RequestOptions().error(R.drawable.app_default_img))
					.into(imageView);
			return imageView;
		}
	}
}
