/*
 * Shows the account settings screen. It has a toolbar back button that finishes the activity and
 * one row that opens the close-account screen through SkipActivityService.
 */
package com.quanevel.rm.activitys.mine

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quanevel.rm.R
import com.quanevel.rm.architecture.base.BaseActivity
import com.quanevel.rm.service.SkipActivityService
import com.quanevel.rm.utils.AppHelper

class LogoutActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_logout
    }

    override fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        toolbar.navigationIcon = AppHelper.geBackDrawable(this)
        toolbar.setNavigationOnClickListener { finish() }
        AppHelper.setViewElevation(toolbar, 0f)
        tvTitle.text = getString(R.string.label_setting_account)

        // The layout id is looked up as nullable, so a layout without this row just gets no click
        // handler instead of crashing.
        val ltClose = findViewById<LinearLayout>(R.id.lt_close)
        ltClose?.setOnClickListener {
            SkipActivityService.toExcuteCloseAccount(this)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
