/*
 * Callback that AbstractWheel.updateCurrentItem invokes only when the current index actually
 * differs.
 */
package com.quanevel.rm.views.wheelView;

public interface OnWheelChangedListener {
    /**
     * The wheel's current item changed from oldValue to newValue.
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
