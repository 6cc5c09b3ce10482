// Stand-in for com.classic.common.MultipleStatusView (MultipleStatusView library): a layout whose content children give way to a loading or an error view.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {

    private View loadingView;
    private View errorView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, centered());
        }
        showOnly(loadingView);
    }

    /**
     * The error view is plain text with no retry click; the library inflates an error layout that
     * can call a retry listener.
     */
    public void showError() {
        if (errorView == null) {
            TextView text = new TextView(getContext());
            text.setText("加载失败");
            errorView = text;
            addView(errorView, centered());
        }
        showOnly(errorView);
    }

    public void showContent() {
        showOnly(null);
    }

    private static LayoutParams centered() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    /** Shows the given status view alone, or with null every content child. */
    private void showOnly(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == errorView;
            child.setVisibility((statusView == null ? !isStatus : child == statusView) ? VISIBLE : GONE);
        }
    }
}
