// Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener (PhotoView 2.x), served by uk.co.senab.photoview 1.2.4.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
