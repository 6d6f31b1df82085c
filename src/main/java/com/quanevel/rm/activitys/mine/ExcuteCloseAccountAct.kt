/*
 * Shows the close-account screen. It sets up the toolbar with a back button that finishes the
 * activity. It then styles one fixed character range of a description string so that tapping it
 * opens the chat screen.
 */
package com.quanevel.rm.activitys.mine

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quanevel.rm.R
import com.quanevel.rm.architecture.base.BaseActivity
import com.quanevel.rm.service.SkipActivityService
import com.quanevel.rm.utils.AppHelper
import com.quanevel.rm.utils.LogUtil

class ExcuteCloseAccountAct : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_excute_close_account
    }

    override fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        toolbar.navigationIcon = AppHelper.geBackDrawable(this)
        toolbar.setNavigationOnClickListener { finish() }
        tvTitle.text = getString(R.string.label_close_account)
        AppHelper.setViewElevation(toolbar, 0f)

        val tv = findViewById<TextView>(R.id.tv_excute_des)
        // Spans index into this string, so the resource text must be at least 18 characters long,
        // or setSpan throws.
        val mSpanStr = SpannableString(getString(R.string.ct_1))
        //设置可点击文本颜色
        val colorSpan = ForegroundColorSpan(Color.parseColor("#1879E4"))
        // Plain text styling cannot react to taps, so this span both logs the tap and hands
        // navigation to SkipActivityService with code 3.
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LogUtil.e("click the contact service")
                SkipActivityService.toChativity(this@ExcuteCloseAccountAct,3)
            }

            override fun updateDrawState(ds: TextPaint) {//设置下划线，如果需要下划线，不需要重写该方法
                ds.setUnderlineText(false)
            }
        }
        // This covers characters 14 through 17, which is four characters. INCLUSIVE_EXCLUSIVE
        // makes text typed at the start of the range join the span, but not text typed at its end.
        mSpanStr.setSpan(colorSpan, 14, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)//添加样式
        mSpanStr.setSpan(clickSpan, 14, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)//添加点击

        tv.setMovementMethod(LinkMovementMethod.getInstance())//让可点击文本响应点击
        tv.setText(mSpanStr)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
