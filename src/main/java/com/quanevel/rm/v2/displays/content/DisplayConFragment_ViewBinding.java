/*
 * Links DisplayConFragment's mrecyclerview field to the view with id recyclerview inside the given
 * root, failing if that view is missing or has the wrong type, and clears the field again on
 * unbind; a second unbind throws.
 */
package com.quanevel.rm.v2.displays.content;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;

public class DisplayConFragment_ViewBinding implements Unbinder {
    private DisplayConFragment target;

    public DisplayConFragment_ViewBinding(DisplayConFragment target, View source) {
        this.target = target;

        target.mrecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mrecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DisplayConFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mrecyclerview = null;
    }
}
