/*
 * Process-wide application object that stores itself in a static slot, then sets up the image
 * pipeline, analytics and push, and two receivers. After that it hands per-process setup to an
 * initializer chosen by the current process name. It also acts as a shared store: user, user info,
 * feature list and the update flag are written as JSON or values into the preference wrapper.
 * Reads come back from that wrapper, with guest defaults when nothing has been saved. Network
 * flags live only in memory and are set from outside. Activities and fragments reach it through
 * getInstance, which returns null until onCreate has run.
 */
package com.quanevel.rm.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.NameValue;
import com.quanevel.rm.beans.User;
import com.quanevel.rm.beans.UserInfo;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.common.appinit.AppInitFactory;
import com.quanevel.rm.receiver.AppCloseReceiver;
import com.quanevel.rm.receiver.CollectionStatusChangeReceiver;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.utils.ProcessUtil;
import com.quanevel.rm.utils.PushHelper;
import com.quanevel.rm.views.fresco.ConfigConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RMApplication extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so getInstance returns null for anything that asks
     * earlier.
     */
    public static RMApplication rmApp;
    /**
     * Filled lazily by getChannel and reused after the first non-empty lookup.
     */
    private String channel;
    public  long dt;
    /**
     * Both flags start false, so isNetable reports no network until a caller sets one through the
     * setters.
     */
    private boolean mobileState=false;
    private boolean wifiState=false;
    public static RMApplication getInstance() {
        return rmApp;
    }
    private RMSharedPreference mSp;
    private UserInfo userInfo;
    private User user;
    private List<NameValue> featureList;
    private String privatePath;
    private boolean isShowingCouPopu = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate touches any class that lives in them.
        MultiDex.install(this);
        //非主进程使用各自独立的WebView数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9 on, processes cannot share one WebView data directory. So every
            // process whose name differs from the package name gets its own suffix. This must
            // happen before any WebView is created in that process.
            String processName = ProcessUtil.getCurrentProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so that PushHelper calls and anything else using getInstance during init
        // already see this instance.
        rmApp = this;
        // init runs in every process, including non-main ones, before the process-specific
        // initializer chosen below.
        init();

        /**
         * 各个进程区分，各自做各自初始化
         */
        AppInitFactory.getAppInitialization(ProcessUtil.getCurrentProcessName(this)).onAppCreate(this);
    }

    private void init() {
        mSp = RMSharedPreference.getInstance();
        initFresco(this);
        initUmeng();

        // Both receivers are registered on the application context, so they are not tied to any
        // activity's lifetime.
        AppCloseReceiver.instance().registerAppCloseReceiver(getApplicationContext());
        CollectionStatusChangeReceiver.instance().registerGoodsDetailCollctionStatusChangeReceiver(getApplicationContext());
    }

    private void initUmeng() {
        //预初始化
        PushHelper.preInit(rmApp);
        // preInit always runs, but full push init waits until the stored "isAgreei" flag is true;
        // it defaults to false, so a fresh install skips it.
        boolean bisAgreei = RMSharedPreference.getInstance().getBooleanValue("isAgreei",false);
       if (bisAgreei==true){
           PushHelper.init(rmApp);
       }
    }

    protected void initFresco(Application rmApp) {
        // The pipeline config must be built and passed to Fresco.initialize before any drawee view
        // is inflated. Logging is then cut down to errors only.
        ImagePipelineConfig config=ConfigConstants.getpoollineConfig(rmApp);
        Fresco.initialize(rmApp, config);
        FLog.setMinimumLoggingLevel(FLog.ERROR);
    }

    public void setMobileState(boolean mobileState) {
        this.mobileState = mobileState;
    }

    public void setWifiState(boolean wifiState) {
        this.wifiState = wifiState;
    }
    public boolean isNetable(){
        return wifiState||mobileState;
    }
    public boolean isMobileState() {
        return mobileState;
    }

    public boolean isWifiState() {
        return wifiState;
    }

    public boolean isHandlePushMessageStatus() {
        // Push handling counts as enabled when this preference has never been written.
        return RMSharedPreference.getInstance().getBooleanValue(getResources().getString(R.string.preference_key_message_push_receviver), true);
    }

    /** 用户是否允许接收个性化推荐 */
    public boolean isHandlePersonalizedRecommend(){
        // Only a flag value of exactly 1 allows personalized recommendations; every other value
        // disables them.
        int flag = RMSharedPreference.getInstance().getPersonalizeFlag();
        return flag==1;
    }

    public User getUser_2(){
        // Reads from preferences on every call and falls back to a guest User (login_status
        // "error", member_type "guest") when none is stored. BaseActivity checks login_status and
        // BaseFragment checks member_type against this result.
        return mSp.getObj(User.class,RMSharedPreference.KEY_USER,constractDefaultLoginInfo());
    }
    public void setUser(User user){
        // Saved as JSON so later getUser_2 calls, even after a restart, return this user.
        mSp.setValue(RMSharedPreference.KEY_USER, JsonUtil.toJSON(user));
        this.user = user;
    }
    public UserInfo getUserInfo() {
        // Falls back to a guest UserInfo whose nickname is label_guest and gender is 1 when
        // nothing is stored.
        return mSp.getObj(UserInfo.class,RMSharedPreference.KEY_USER_INFO,constractDefaultUserInfo());
    }

    public void setUserInfo(UserInfo userInfo) {
        mSp.setValue(RMSharedPreference.KEY_USER_INFO, JsonUtil.toJSON(userInfo));
        this.userInfo = userInfo;
    }

    public void setFeatureList(List<NameValue> featureList) {
        mSp.setValue(RMSharedPreference.FEATURES, JsonUtil.toJSON(featureList));
        this.featureList = featureList;
    }

    private UserInfo constractDefaultUserInfo(){
        UserInfo userInfo = new UserInfo();
        userInfo.nickname = getResources().getString(R.string.label_guest);
        userInfo.gender = 1;
        return userInfo;
    }

    private User constractDefaultLoginInfo(){
        User loginInfo = new User();
        loginInfo.first_login=false;
        loginInfo.bind_account=false;
        loginInfo.login_status="error";
        loginInfo.member_type="guest";
        return loginInfo;
    }

    /**
     * 结束app
     */
    public  void close(){
        try {
            // Any exception from the analytics flush is ignored so the process kill below still
            // happens.
            MobclickAgent.onKillProcess(this);
        }catch (Exception e){}
        // Kills this process by its own pid, with System.exit as the following step.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public String getChannel() {
        // The lookup repeats on every call while AppHelper keeps returning an empty channel.
        if (TextUtils.isEmpty(channel)) {
            channel = AppHelper.getChannel(getApplicationContext());
        }
        return channel;
    }

    public String getPrivateCacheDir() {
        // Uses the external cache dir when external storage is mounted or not removable; otherwise
        // it uses the internal cache dir.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())) {
            /**自己看情况，外部空间不一定有权限读写*/
            return getExternalCacheDir().getPath();
        } else {
            return getCacheDir().getPath();
        }
    }

    /**是否支持版本更新*/
    public boolean isUpdateAble(){
      // Reports false until setUpdateAble has stored a value.
      return mSp.getBooleanValue(RMSharedPreference.KEY_APP_UPATE_ABLE,false);
    }

    public void setUpdateAble(boolean isAble){
        mSp.setValue(RMSharedPreference.KEY_APP_UPATE_ABLE,isAble);
    }
}
