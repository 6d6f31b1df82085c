/*
 * Callback receiving a clicked item, its adapter position and its row view.
 */
package com.quanevel.rm.adapters;

import android.view.View;

public interface OnItemClickListener<T> {

     void onItemClick(T data ,int position ,View rootView);
}
