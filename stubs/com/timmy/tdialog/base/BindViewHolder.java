// Stand-in for com.timmy.tdialog.base.BindViewHolder (TDialog library).
package com.timmy.tdialog.base;

import android.view.View;

/** The dialog's root view, looked up by id. */
public class BindViewHolder {
    private final View root;

    public BindViewHolder(View root) {
        this.root = root;
    }

    public View getView(int viewId) {
        return root.findViewById(viewId);
    }
}
