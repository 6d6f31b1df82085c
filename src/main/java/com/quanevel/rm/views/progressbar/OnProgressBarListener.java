/*
 * Callback reporting a progress bar's current value against its maximum.
 */
package com.quanevel.rm.views.progressbar;

public interface OnProgressBarListener {

    public void onProgressChange(int current, int max);

}
