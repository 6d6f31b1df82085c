/*
 * Start and end callbacks for one movement of a wheel, sent from its notify methods.
 */
package com.quanevel.rm.views.wheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
