/*
 * Shows a centered XPopup built from the coupon-done layout. Tapping the top image or the close
 * image tells the optional listener which one was tapped, then dismisses the popup.
 */
package com.quanevel.rm.views.popuwindow

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.quanevel.rm.R

class PopuCouponDone(context: Context) : CenterPopupView(context) {

    /**
     * Set this before the popup is shown if taps should be reported; when it is null, taps only
     * dismiss the popup.
     */
    var popupCouponClickListener: PopupCouponClickListener?=null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_coupon_done
    }

    override fun onCreate() {
        super.onCreate()
        val ivCouponTop = findViewById<ImageView>(R.id.iv_coupon_top)
        ivCouponTop?.setOnClickListener {
            popupCouponClickListener?.topImageClicked()
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_clocse).setOnClickListener {
            popupCouponClickListener?.closeClicked()
            dismiss()
        }
    }
}
