/*
 * A WebView that lays a horizontal progress bar over its top edge and drives it from page-load
 * progress reports.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top while a page loads.
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressbar;

	public ProgressWebView(Context context) {
		this(context, null);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The horizontal style makes the bar a line that fills from left to right.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 3 dp in pixels, e.g. 6 px at a density of 2.
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		// WebView's own layout params, which carry a position; the bar starts at x 0, y 0.
		progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		addView(progressbar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page is loaded and the bar is hidden; the next load shows it again.
				if (newProgress == 100) {
					progressbar.setVisibility(GONE);
				} else {
					if (progressbar.getVisibility() == GONE) {
						progressbar.setVisibility(VISIBLE);
					}
					progressbar.setProgress(newProgress);
				}
				// The superclass still receives every progress report.
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The bar stays at the top of the visible area while the page scrolls.
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		// l and t are the new scroll offsets, so moving the bar to them keeps it in the visible
		// part of the page.
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
