// Stand-in for com.liji.circleimageview.CircleImageView: hands on to de.hdodenhof.circleimageview.CircleImageView.
package com.liji.circleimageview;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
