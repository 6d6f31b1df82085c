/*
 * Holds the startup steps that per-process subclasses pick from in their onAppCreate: social share
 * keys, Fresco, Umeng push registration, vendor push channels, and global crash and RxJava error
 * handlers. The base onAppCreate does nothing, so a process gets only the steps its subclass
 * calls. Push registration runs on a new background thread and reports success or failure through
 * callbacks. Both callbacks log the result and also show a toast when URL.isToast is set.
 */
package com.quanevel.rm.common.appinit;

import android.app.Application;
import android.util.Log;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quanevel.rm.api.URL;
import com.quanevel.rm.common.exception.UnCEHandler;
import com.quanevel.rm.message.NMMessageHandler;
import com.quanevel.rm.message.NMNotificationClickHandler;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.RomUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.views.fresco.ConfigConstants;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * @Description: 初始化基类
 */
public class BaseAppInitialization {


    protected void initShare(Application application) {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // This authority must match the FileProvider declared in the app's manifest so the share
        // SDK can build content URIs.
        PlatformConfig.setWXFileProvider("com.quanevel.rm.fileprovider");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setSinaFileProvider("com.quanevel.rm.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.quanevel.rm.fileprovider");
        Config.isJumptoAppStore = true;

    }


    protected void initFresco(Application application) {
        // Must run before any Drawee view is inflated; Fresco logging is then limited to errors.
        Fresco.initialize(application, ConfigConstants.getpoollineConfig(application));
        FLog.setMinimumLoggingLevel(Log.ERROR);
    }


    protected void initPushSdk(Application application)
   {
        PushAgent mPushAgent = PushAgent.getInstance(application);
        // Registration and agent setup run off the calling thread, so onAppCreate returns before
        // registration has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
               LogUtil.e("消息推送注册开始");
                mPushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The toast appears only when URL.isToast is set; logging happens either
                        // way.
                        if (URL.isToast)
                        {
                            ToastUtils.show(application.getApplicationContext(),  "消息推送注册成功");
                        }
                        LogUtil.e("消息推送设备码： "+mPushAgent.getRegistrationId());
                    }

                    @Override
                    public void onFailure(String s, String s1)
                    {
                        if (URL.isToast)
                        {
                            ToastUtils.show(application.getApplicationContext(),  "s:  "+s+"    ---->    s1:  "+s1);
                        }
                        LogUtil.e("消息推送注册失败   s:  "+s+"    ---->    s1:  "+s1);
                    }
                });

                // These settings are applied on the same background thread, after register() has
                // been called.
                UMConfigure.setLogEnabled(true);
                // The push check follows the debug flag.
                mPushAgent.setPushCheck(URL.isDebug);
                mPushAgent.setNotificationClickHandler(new NMNotificationClickHandler());
                mPushAgent.setMessageHandler(new NMMessageHandler());
                mPushAgent.setDisplayNotificationNumber(2);

                /**
                 * 应用内通知设置
                 */
                mPushAgent.setNotificationPlaySound(0);
                mPushAgent.setNotificationPlayLights(0);
                mPushAgent.setNotificationPlayVibrate(0);
            }
        }).start();

    }


    protected void initPushChannel(Application application) {
        LogUtil.e("rom name-->  " + RomUtil.getName());
        // The checks run in order and the first matching ROM wins; a device matching none gets no
        // vendor channel registration.
        if (RomUtil.isVivo()) {
            VivoRegister.register(application);
        } else if (RomUtil.isMiui()) {
            MiPushRegistar.register(application, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (RomUtil.isOppo()) {
            OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        } else if (RomUtil.isEmui()) {
            HuaWeiRegister.register(application);
        }
    }


    protected void initAliTrade(Application application) {
    }


    protected void initErrorCatch(Application application) {

        // Replaces the process-wide default handler, so any handler set earlier stops being the
        // default.
        Thread.setDefaultUncaughtExceptionHandler(new UnCEHandler(application));
    }


    /**
     * Empty hook; subclasses call super and then the helpers they need.
     */
    public void onAppCreate(Application application) {

    }

    protected void initRxErrorCatch() {

        // With a handler installed, RxJava sends undeliverable errors here instead of to the
        // thread's uncaught exception handler, so they are logged rather than crashing the
        // process.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.e( "zyhsubscribe-etErrorHandler-->>  "+throwable.getLocalizedMessage());
            }
        });

    }

}
