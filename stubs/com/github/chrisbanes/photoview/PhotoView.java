// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.x): hands on to uk.co.senab.photoview.PhotoView 1.2.4.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap((ImageView) view, x, y);
            }
        });
    }

    /** 1.2.4 reports a tap off the photo as a view tap; those outside the displayed photo are passed on. */
    public void setOnOutsidePhotoTapListener(final OnOutsidePhotoTapListener listener) {
        // This takes the view tap slot, so a later setOnViewTapListener replaces it; PhotoView 2.x
        // keeps the two listeners apart.
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                RectF rect = getDisplayRect();
                if (rect == null || !rect.contains(x, y)) {
                    listener.onOutsidePhotoTap((ImageView) view);
                }
            }
        });
    }
}
