/*
 * Callback a host implements so a page can have it show the tab at fragmentIndex.
 */
package com.quanevel.rm.listeners;

/**
 * Switches the shown page (tab) by index.
 */
public interface OnChangeFragmentListener {
    void onChangeFragment(int fragmentIndex);
}
