/*
 * Shows a centered XPopup for the coupon-tip layout. It handles clicks the same way as the
 * coupon-done popup, through the same listener interface: each image reports its tap, then
 * dismisses.
 */
package com.quanevel.rm.views.popuwindow

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.quanevel.rm.R

class PopupCouponTip(context:Context) : CenterPopupView(context){

    var popupClickListener: PopupCouponClickListener?=null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_coupon_tip
    }

    override fun onCreate() {
        super.onCreate()
        val ivCouponTop = findViewById<ImageView>(R.id.iv_coupon_top)
        // The safe calls leave a view unwired if the layout has no view with that id.
        ivCouponTop?.setOnClickListener {
            popupClickListener?.topImageClicked()
            // The listener runs before dismissal starts.
            dismiss()
        }
        val ivClose = findViewById<ImageView>(R.id.iv_clocse)
        ivClose?.setOnClickListener {
            popupClickListener?.closeClicked()
            dismiss()
        }
    }
}
