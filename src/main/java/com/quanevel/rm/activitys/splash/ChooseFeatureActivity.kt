/*
 * Lets the user pick one of two options. Each choice stores a priority value, 2 or 1, in
 * RMSharedPreference and then leaves the screen. Where the user goes next depends on two URLs read
 * from the launching intent: the ad screen when both are non-empty, otherwise the main screen.
 */
package com.quanevel.rm.activitys.splash

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.quanevel.rm.R
import com.quanevel.rm.architecture.base.BaseActivity
import com.quanevel.rm.common.FullScreen
import com.quanevel.rm.common.RMSharedPreference
import com.quanevel.rm.service.SkipActivityService

@FullScreen
class ChooseFeatureActivity: BaseActivity() {
    /**
     * Both URLs are filled from the "value1" and "value2" extras in initData. A missing extra
     * leaves them null, which counts as empty.
     */
    var imgUrl: String? = ""
    var linkUrl: String? = ""

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /**
     * A view id that matches neither group saves no preference but still navigates.
     */
    fun clickBtn(v: View){
        when(v.id){
            R.id.iv_cute_girl,R.id.tv_girl,R.id.iv_girl_choice->{
                //大嫂
                RMSharedPreference.getInstance().setPriorityflat(2)
            }
            R.id.iv_boy,R.id.tv_boy,R.id.iv_boy_choice->{
                //大帅
                RMSharedPreference.getInstance().setPriorityflat(1)
            }
        }
        // The ad screen needs both values. For example, an image URL with an empty link URL goes
        // to the main screen.
        if (!TextUtils.isEmpty(imgUrl)&&!TextUtils.isEmpty(linkUrl)){
            SkipActivityService.toADActivity(this,imgUrl,linkUrl)
        }else{
            SkipActivityService.toMainActivity(this)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.choose_feature
    }

    override fun initData(savedInstanceState: Bundle?) {

        val intent = intent
        if (intent != null){
            imgUrl = intent.getStringExtra("value1")
            linkUrl = intent.getStringExtra("value2")
        }
    }

    /**
     * super is not called, so back navigates the same way as a choice, just without saving a
     * preference.
     */
    override fun onBackPressed() {
        if (!TextUtils.isEmpty(imgUrl)&&!TextUtils.isEmpty(linkUrl)){
            SkipActivityService.toADActivity(this,imgUrl,linkUrl)
        }else{
            SkipActivityService.toMainActivity(this)
        }
    }
}
