/*
 * One-method callback that the floating button's owner calls so another part can act on the tap.
 */
package com.quanevel.rm.listeners;

/**
 * Told when the floating button is tapped.
 */
public interface OnFloatButtonClickListener {
    void onFloatingButtonClick();
}
