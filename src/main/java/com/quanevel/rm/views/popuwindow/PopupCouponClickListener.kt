/*
 * Callbacks for the two tappable images of the coupon popups.
 */
package com.quanevel.rm.views.popuwindow

interface PopupCouponClickListener{
    fun topImageClicked()

    fun closeClicked()
}
