/*
 * Plain CommonViewHolder subtype used for the detail gallery rows.
 */
package com.quanevel.rm.adapters;

import android.view.View;

class MDetailVHolder extends CommonViewHolder {
    public MDetailVHolder(View itemView) {
        super(itemView);
    }
}
