/*
 * One-method callback; the meaning of each mode value is set by the lists that call it.
 */
package com.quanevel.rm.listeners;

/**
 * Told when a list switches between normal and delete mode.
 */
public interface OnModeChangeListener {
    void onModeChange(int mode);
}
