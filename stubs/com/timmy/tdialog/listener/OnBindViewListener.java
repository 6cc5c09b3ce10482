// Stand-in for com.timmy.tdialog.listener.OnBindViewListener (TDialog library).
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
