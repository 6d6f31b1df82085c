/*
 * Callbacks for a tab tap: one when the tap switches tabs, one when it hits the tab already shown.
 */
package com.quanevel.commonview.zyhtablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
