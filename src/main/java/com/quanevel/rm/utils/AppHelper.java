/*
 * A grab bag of static helpers that keep no state of their own. They cover file and media URIs,
 * app and device facts, analytics events, keyboard and window tweaks, colour and drawable tinting,
 * and floating-button and elevation animations. Some answers are cached in RMSharedPreference so
 * later calls skip the work: the device id and the build.prop check. Every event helper ends in
 * MobclickAgent, most of them through the varargs addEvent. The two floating-button animations
 * share the animator that ViewCompat keeps for each view, so they are meant to be used as a pair.
 */
package com.quanevel.rm.utils;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.common.RMSharedPreference;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AppHelper {

    public static Uri getContentProvidByUri(Context context ,Uri uri){
        Uri data = uri ;
        try{
            File file = new File(uri.getPath());
            if(Build.VERSION.SDK_INT<24){
                data = Uri.fromFile(file); // 旧版本本操作
            }else{
                data = FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), file);
            }
        }catch(Exception e){

        }
        return data;
    }

    public static List<Uri> convertIntentData(Intent data){
        // Reads the selector's result list from the returned intent; each entry becomes one file
        // uri, in the same order.
        List<LocalMedia> results = PictureSelector.obtainMultipleResult(data);
        List<Uri> fileViews = new ArrayList<>();
        for (LocalMedia media : results) {
            String path = null ;
            // Chooses the path to upload for each item. A cut but uncompressed item uses the cut
            // path. Any compressed item uses the compressed path, whether or not it was also cut.
            // Anything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                //裁剪过-> 上传就没有压缩过
                path = media.getCutPath();
                Log.e("kpt", "裁剪过--》 "+path);
            } else {
                // 原图-----------压缩过 || 裁剪同时没有压缩过
                if(media.isCompressed()||media.isCut()&&media.isCompressed()){
                    //isCompressed =true  因为如果压缩过，或者同时压缩+裁剪都会标记压缩=true
                    //图片--压缩过,或者裁剪同时压缩过---》
                    path = media.getCompressPath();
                    Log.i("图片--压缩过,或者裁剪同时压缩过---》", path);
                }else {
                    path = media.getPath();
                    Log.i("原图图片-----》", path);
                }
            }
            fileViews.add(Uri.fromFile(new File(path)));
        }
        return fileViews;
    }

    /**
     * 通知系统刷新媒体库 container
     * @param pathFile
     */
    public static void mediaScan(final Context cxt,final File pathFile) {

        try {
            // Scans one absolute path. A null MIME type lets the scanner infer the type from the
            // file extension. The callback only logs; exceptions from starting the scan are
            // swallowed.
            MediaScannerConnection.scanFile(cxt,
                    new String[] { pathFile.getAbsolutePath() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("MediaScanWork", "file " + path
                                    + " was scanned seccessfully: " + uri);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * These three build.prop keys are checked by isMIUI; the presence of any one of them makes the
     * result true.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * 是MIUI系统 不作为分之判断
     * @return
     */
    public static boolean isMIUI() {
        // A cached answer wins, so build.prop is read at most once per stored preference.
        if(RMSharedPreference.getInstance().contains("isMIUI")){
            return RMSharedPreference.getInstance().getBooleanValue("isMIUI",false);
        }
        Properties prop = new Properties();
        try {
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns false without caching it, so the next call tries the file
            // again.
            return false;
        }
        boolean result = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        RMSharedPreference.getInstance().setValue("isMIUI",result);
        return result;
    }

    /**
     * 获取Android 浏览器的User Agent
     *
     * @param context
     * @return
     */
    public static String getUserAgentStr(Context context) {
        StringBuffer sb = new StringBuffer();
        // For example, version name "1.2.0" on SDK 30 produces "quanevel_cyyp/1.2.0  (android  30
        // )", with the double spaces kept exactly as appended.
        sb.append("quanevel_cyyp").append("/").append(getVersion(context))
                .append("  (android").append("  ").append(getAndroidOSVersion())
                .append(" )");
        return sb.toString();
    }

    /**
     * 获取当前安卓系统版本
     *
     * @return
     */
    public static int getAndroidOSVersion() {
        int osVersion = 0;
        try {
            // SDK_INT is a plain int constant, so this always returns the running API level.
            osVersion = android.os.Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }
        return osVersion;
    }


    /**
     * 获取当前本地apk的版本
     *
     * @return
     */
    public static String getVersion(Context mContex) {
        try {
            PackageManager manager = mContex.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContex.getPackageName(), 0);
            // Returns the manifest versionName; if the package lookup fails it returns an empty
            // string.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前本地apk的版本
     *
     * @return
     */
    public static int getVersionCode(Context mContex) {
        int versionCode = 0;
        try {
            PackageManager manager = mContex.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContex.getPackageName(), 0);
            // Uses the int versionCode field; it stays 0 if the package lookup fails.
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getChannel(Context context) {
        // Falls back to "common" when the UMENG_CHANNEL meta-data is missing or empty.
        return getMetaDataValue(context, "UMENG_CHANNEL", "common");
    }

    public static String getMetaDataValue(Context context, String name, String defaultVal) {
        String metaData = getMetaDataValue(context, name);
        // A missing key and an empty value are treated the same and both yield defaultVal.
        return TextUtils.isEmpty(metaData) ? defaultVal : metaData;
    }


    private static String getMetaDataValue(Context context, String name) {
        Object value = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // GET_META_DATA is needed, or ApplicationInfo.metaData is not filled in.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package here, so this failure is turned into an unchecked
            // crash instead of a default value.
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
        if (value == null) {
            return "";
        }
        // toString lets non-string meta-data, such as integers, come back as text.
        return value.toString();
    }

    //读取assets中的文件为字符串
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Reads line by line and appends "\r\n" after every line, including the last, so the
            // original line endings are normalised. Three lines therefore end with three "\r\n".
            do {
                line = bufferedReader.readLine();
                if (line != null) {
                    sb.append(line);
                    sb.append("\r\n");
                }
            } while (line != null);

            bufferedReader.close();
            in.close();

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after an IOException, so callers must handle null.
        return null;
    }


    /**
     * 是存在于sharedPreference中 如果已经被写入直接去读取
     *
     * @param context
     * @return
     */
    public static String getDevicesId(Context context) {

        RMSharedPreference sp = RMSharedPreference.getInstance();
        // The id is stored once and reused. This matters because the fallback in getUniqueDeviceId
        // is random and would change on every call.
        String deviceId = sp.getString("androiddeviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = getUniqueDeviceId(context);
        sp.setString("androiddeviceId", deviceId);
        return deviceId;

    }


    /**
     * 获取唯一的设备码
     * @param context
     * @return
     */
    public static String getUniqueDeviceId(Context context) {
        String androidId = "";
        try {
            // Reads android_id through Settings.System; any failure is treated like an empty id.
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
            androidId = "";
        }

        if (!TextUtils.isEmpty(androidId)) {
            // Appends the package name before hashing, so the same android_id gives a different
            // value than plain MD5 of the id.
            return MD5Util.Md5(androidId + "com.quanevel.rm");
        } else {//此处，别依赖于任何的系统权限和IMSI
            // The random UUID fallback differs on every call, so only the value cached by
            // getDevicesId stays stable.
            String uuid = UUID.randomUUID().toString();
            return MD5Util.Md5(uuid);
        }
    }


    public static Typeface getFontTypeFace(Context context,int fontType) {
        Typeface mTypeface;
        // fontType 3 selects the medium OTF font. 2, and every other value, selects the light TTF
        // font. Each call creates a new Typeface from assets.
        switch (fontType){
            case 2:
                mTypeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/FZLT_Light.TTF");
                break;
            case 3:
                mTypeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/NeueHansKendrick-Medium.otf");
                break;
            default:
                mTypeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/FZLT_Light.TTF");
                break;
        }
        return mTypeface;
    }

    /**
     * 设置字体加粗
     */
    public static void setTextBold(TextView view, boolean isBold) {
        if (view != null) {
            try {
                TextPaint tp = view.getPaint();
                if (tp != null) {
                    // Fake bold only changes the paint, so postInvalidate is needed to redraw the
                    // view with it.
                    tp.setFakeBoldText(isBold);
                    view.postInvalidate();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void setTextBold(TextView... textViews) {
        for (TextView view : textViews) {
            if (view != null) {
                // Replaces the whole typeface with the default bold one, so any custom font set
                // earlier, such as one from getFontTypeFace, is lost.
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    public static void setFloationgButtonAnimType(FloatingActionButton floatingActionButton, int index) {
        // Stores index as the view tag, replacing any tag already there.
        floatingActionButton.setTag(index);
    }


    public static void addEvent(Context context, String event, String... params) {
        Map<String, Object> map = new HashMap<>();
        // params are read as key/value pairs. i starts at 1 and steps by 2, so a trailing odd key
        // is dropped: ("a","1","b") gives {a="1"}. Adding "" turns a null value into the text
        // "null".
        for (int i = 1; i < params.length; i += 2) {
            map.put(params[i - 1], params[i] + "");
        }
        MobclickAgent.onEventObject(context, event, map);
    }

    public static void addEventWithIndex(Context context, int index, String eventKey, String... params) {
        if (index > 0) {
            // A positive index is appended to the key, so ("tap", index 3) sends "tap3"; 0 or a
            // negative index leaves the key unchanged.
            eventKey = eventKey + index;
        }
        addEvent(context, eventKey, params);
    }

    public static void addEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void addEventByIsvCode(Context context, String eventKey, String code) {
        // Only the third underscore-separated part is reported, as "module". "a_b_c" sends
        // module=c, while "a_b", an empty code or a code without "_" sends the event with no
        // parameters.
        if (!TextUtils.isEmpty(code) && code.contains("_")) {
            String[] split = code.split("_");
            if (split.length > 2) {
                addEvent(context, eventKey, "module", split[2]);
            } else {
                addEvent(context, eventKey);
            }
        } else {
            addEvent(context, eventKey);
        }
    }


    public static void hideSoftInputLayout(Context context, View... view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏键盘
        for (int i = 0; i < view.length; i++) {
            View v = view[i];
            // Only TextInputLayout arguments are handled; other views are skipped. A failure, such
            // as a layout with no EditText, is swallowed.
            if (v instanceof TextInputLayout) {
                EditText editText = ((TextInputLayout) v).getEditText();
                try {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),
                            0);
                } catch (Exception e) {
                }
            }

        }
    }


    /**
     * 强制隐藏输入法键盘 3.0, 隐藏自动弹出的选项框时使用
     *
     * @param context
     * @param editText
     */
    public static void hideSoftEditText(final Activity context, final EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Prefers the currently focused view's window token and falls back to editText when
        // nothing has focus.
        View focus = context.getCurrentFocus();
        imm.hideSoftInputFromWindow((focus != null ? focus : editText).getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * MD5加密
     *
     * @param pwd
     * @return
     */
    public static String encryptMD5(String pwd) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            // Hashes the platform-default byte encoding of pwd; a null pwd throws inside the try
            // block.
            byte[] byteArray = HmacMd5.encryptMD5(pwd.getBytes());
            int i = 0;
            for (int count = byteArray.length; i < count; i++) {
                // "%02x" prints each byte as two lowercase hex digits and treats negative bytes as
                // unsigned, so -1 prints as "ff".
                md5StrBuff.append(String.format("%02x", byteArray[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("AppHelper", "encryptMD5: 密码加密失败");
            // On failure returns whatever hex was built so far, usually an empty string.
            return md5StrBuff.toString();
        }
        return md5StrBuff.toString();
    }


    //给输入框设置textWatcher监听器
    public static void addTextInputLayoutErrorEnableTextChangeListener(BaseActivity a, TextInputLayout user_name_input_layout) {
        // textChanges also emits the current text on subscribe. With a 1 s debounce on the main
        // thread, the error is cleared once typing has paused for a second, and also about a
        // second after this is set up.
        RxTextView.textChanges(user_name_input_layout.getEditText())
                .debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(a.bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    user_name_input_layout.setError(null);
                    user_name_input_layout.setErrorEnabled(false);
                }, throwable -> {
                    LogUtil.e(throwable.getMessage());
                });
    }


    public static int getStatusBarHeight(Context c) {
        try {
            // Looks up the internal status_bar_height dimen id by reflection, then resolves it to
            // pixels through the caller's resources.
            Class<?> c2 = Class.forName("com.android.internal.R$dimen");
            Object obj = c2.newInstance();
            Field feild = c2.getField("status_bar_height");
            int x = Integer.parseInt(feild.get(obj).toString());
            return c.getResources().getDimensionPixelSize(x);
        } catch (Exception E) {
            E.printStackTrace();
        }
        // Returned in pixels whenever the reflective lookup fails.
        return 75;
    }


    public static int getScreenHeight(Context context) {
        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = mWm.getDefaultDisplay();
        // Reads the metrics of the default display through WindowManager, while getScreenWidth
        // uses the resources' metrics.
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static Spannable getSpannablePointPartTextColor(Context context, int stringId, String text,int colorId) {
        try {
            // Formats the string resource with text, then colours the first place where text
            // appears in the result. If text is not found, indexOf gives -1, setSpan throws, and
            // an empty SpannableString is returned.
            String fullText = context.getResources().getString(stringId,text);
            int start = fullText.indexOf(text);
            int end = start + text.length();
            Spannable spanText = new SpannableString(fullText);
            int color = context.getResources().getColor(colorId);
            spanText.setSpan(new ForegroundColorSpan(color), start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanText;
        } catch (Exception e) {
            return new SpannableString("");
        }
    }

    //变亮int
    public static int colorEasy(int color) {
        // Pulls the 8-bit channels out of an ARGB int. The alpha byte is ignored, and Color.rgb
        // makes the result fully opaque.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        // Zero channels are lifted to 10 so that scaling by 1.1 can brighten them (10 becomes 11).
        if (green == 0) green = 10;
        if (blue == 0) blue = 10;
        if (red == 0) red = 10;

        // Scales each channel by 1.1, floors it and caps it at 255. For example, 0xFF8000 becomes
        // red 280 capped to 255, green 140 and blue 11.
        return Color.rgb(Math.min(255, (int) Math.floor(red * 1.1)), Math.min(255, (int) Math.floor(green * 1.1)),
                Math.min(255, (int) Math.floor(blue * 1.1)));
    }

    //变暗
    public static int colorBurn(int color) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        // Scales each channel by 0.9 and floors it, so 200 becomes 180 and 128 becomes 115; no cap
        // is needed. Alpha is dropped here too.
        return Color.rgb((int) Math.floor(red * .9), (int) Math.floor(green * .9),
                (int) Math.floor(blue * .9));
    }

    public static void setWindowStatusTrans(Window window) {
        // Adds the translucent-status flag only when VersionUtil.isNeedStatusTran returns true and
        // a window is given.
        if (VersionUtil.isNeedStatusTran() && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 用户是否成功登陆，进行必要的登陆验证
     */
    public static boolean isLogin() {
        // TextUtils.equals handles null, so a user whose login_status is null counts as logged
        // out.
        return TextUtils.equals(RMApplication.getInstance().getUser_2().login_status, "success");
    }


    //图标填充颜色 (会修改原始图标)
    public static Drawable tintIcon(Context context, Drawable drawable, int colorid) {
        if (drawable == null) {
            return null;
        } else {
            // Wrapping makes setTint work on every API level the compat library supports.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, context.getResources().getColor(colorid));
            return drawable;
        }
    }

    public static Drawable tintIcon(Context ctx, int drawableId, int colorid) {
        // An id of 0 gives a null drawable, which the overload above returns as null.
        Drawable drawable = drawableId != 0 ? AppCompatResources.getDrawable(ctx, drawableId) : null;
        return tintIcon(ctx, drawable, colorid);
    }

    public static Drawable geBackDrawable(Context ctx) {
        return tintIcon(ctx, R.drawable.back_left_white, R.color.color_action_icons_tint);
    }


    //获取marginbottom
    public static int getMarginBottom(View v) {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Returns 0 for views whose layout params carry no margins.
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

    //floatingActionButton的浮动动画
    //退出动画
    public static void floatActionButtonAnimateOut(FloatingActionButton button) {
        if (button.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(button)
                    .setDuration(200)
                    .translationY(button.getHeight() + getMarginBottom(button))
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            // INVISIBLE, not GONE, keeps the button's layout space while it is
                            // hidden. A cancelled exit leaves the button visible.
                            view.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {

                        }
                    })
                    .start();
        }
    }

    //进入动画
    public static void floatActionButtonAnimateIn(FloatingActionButton button) {
        if (button.getVisibility() != View.VISIBLE) {
            // Visibility is restored before the animation starts so that the slide back up can be
            // seen.
            button.setVisibility(View.VISIBLE);
            ViewCompat.animate(button)
                    .translationY(0)
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .withLayer()
                    .setListener(null)
                    .start();
        }
    }

    /**
     * 设置Android5.0及以上的控件阴影，兼顾兼容性
     *
     * @param target
     * @param normalElevationDp
     */
    public static void setDefaultAppBarLayoutStateListAnimator(View target, float normalElevationDp) {
        //更新阴影
        if (Build.VERSION.SDK_INT >= 21) {
            int dur = target.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

            final StateListAnimator stateListAnimator = new StateListAnimator();
            // StateListAnimator uses the first state set that matches, in the order added.
            // Enabled, collapsible and not collapsed means zero elevation. Any other enabled state
            // animates to normalElevationDp, which is applied as the elevation value without
            // conversion. The empty set catches everything else and drops to 0 instantly.
            stateListAnimator.addState(new int[]{
                            android.R.attr.enabled,
                            R.attr.state_collapsible,
                            -R.attr.state_collapsed},
                    ObjectAnimator.ofFloat(target, "elevation", 0).setDuration(dur));
            stateListAnimator.addState(new int[]{android.R.attr.enabled},
                    ObjectAnimator.ofFloat(target, "elevation", normalElevationDp)
                            .setDuration(dur));
            stateListAnimator.addState(new int[]{},
                    ObjectAnimator.ofFloat(target, "elevation", 0).setDuration(0));
            target.setStateListAnimator(stateListAnimator);

        }
    }

    public static void setViewElevation(View target, float normalElevationDp) {
        if (target == null) {
            return;
        }
        //更新阴影
        if (Build.VERSION.SDK_INT >= 21) {
            // The state-list animator is cleared first; otherwise it would override the fixed
            // elevation at the next state change.
            target.setStateListAnimator(null);
            target.setElevation(normalElevationDp);
        }
    }

    /**
     * 设置底部弹层不影响状态栏、导航栏
     *
     * @param dialogView
     * @param chatContentHeight
     */
    public static void setBottomSheetDialogHeihgt(View dialogView, int chatContentHeight) {
        View parent = (View) dialogView.getParent();
        // The result is unused, but from() throws if parent does not carry a BottomSheetBehavior
        // in a CoordinatorLayout, so this works as a precondition check.
        BottomSheetBehavior.from(parent);
        dialogView.measure(0, 0);
        parent.setFitsSystemWindows(true);
        // The cast needs parent to sit inside a CoordinatorLayout; chatContentHeight is applied as
        // a pixel height.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        lp.height = chatContentHeight;
        parent.setLayoutParams(lp);
    }

    //输出物理尺寸
    public static void logMetic(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels; // 屏幕的宽
        int screenHeight = dm.heightPixels;// 屏幕的高
        float scale = dm.density;
        int xdpi = dm.densityDpi;
        String str = "打印屏幕尺寸  w: " + screenWidth + "  --> h: " + screenHeight + "  --> density:  " + scale + "  -->dpi: " + xdpi+
                "  --> smallest width: "+ activity.getResources().getConfiguration().smallestScreenWidthDp
                +" -->screenWdp: "+(int)(screenWidth/scale)+"  -->screenHdp: "+(int)(screenHeight/scale);
        Log.e("InitialActivity", str);

    }

    /**
     * 跳转到桌面
     */
    public static void goDeskTop(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // setFlags replaces all flags and no NEW_TASK flag is added, so context is expected to be
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * 验证是否安装支付宝客户端
     *
     * @return
     */
    public static boolean isAliPayInstalled(Context context) {
        if (context == null) return false;
        // Checks first for any activity that handles this fixed scheme uri, and falls back to
        // looking up a fixed package name.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null || isSpecifiedAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * 验证指定应用是否安装
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isSpecifiedAppInstalled(Context context, String packageName) {
            if (context == null) return false;
            PackageManager pm = context.getPackageManager();
            try{
                // A missing package throws NameNotFoundException, which is caught, so it yields
                // false.
                PackageInfo pi = pm.getPackageInfo(packageName,PackageManager.GET_GIDS);
                if (pi != null) {
                    return true;
                }
            }catch(Exception e){}
        return false;
    }

    /**
     * 结束整个APP进程
     *
     * @param context
     */
    public static void killAppProcess(Context context) {
        if (context == null) {
            return;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo runningAppProcessInfo : mList) {
            // Kills every other listed process first and the calling process last, because nothing
            // after killing our own pid would run.
            if (runningAppProcessInfo.pid != Process.myPid()) {
                Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        Process.killProcess(Process.myPid());
        // Reached only if killProcess returns; it ends the VM directly.
        System.exit(0);
    }

    public static boolean hasImageWritePermission(Context mContext){
        // From API 33 only READ_MEDIA_IMAGES is checked. Below 33 both the external storage write
        // and read permissions must be granted.
        if(Build.VERSION.SDK_INT >= 33){
            return  mContext.checkCallingOrSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        }else{
            return mContext.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && mContext.checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

}
