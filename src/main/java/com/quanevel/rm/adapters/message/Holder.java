/*
 * Holds a row's name and value text views, each looked up once by id when the holder is built.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.TextView;

import com.quanevel.rm.R;

class Holder {
    TextView nameTextView;
    TextView valueTextView;

    public Holder(View view) {
        nameTextView = (TextView) view.findViewById(R.id.tv_name);
        valueTextView = (TextView) view.findViewById(R.id.tv_value);
    }
}
