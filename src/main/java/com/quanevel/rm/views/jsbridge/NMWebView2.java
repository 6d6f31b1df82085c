package com.quanevel.rm.views.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.quanevel.rm.R;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.utils.FileUtil;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.views.dialog.ImagesDialog;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.jsbridge.h2native.NYBJavaScript;
import com.quanevel.rm.views.popuwindow.WebViewItemLongClickedPopWindow;
import com.quanevel.rm.views.progressbar.NumberProgressBar;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview
 */
public class NMWebView2 extends LinearLayout {

    /**
     * Inflated in init from the layout; every setting, script injection and bridge call targets
     * this instance.
     */
    private WebView mWebView;
    /**
     * Optional; set from onReceivedTitle and again from view.getTitle() in onPageFinished, and
     * titles are dropped while it is null.
     */
    private TextView mTitleView;
    //本地js插入
    private String mLocalJsPathNew = "js/webbridgenew.js";
    private String mLocalJsPath = "js/WebViewJavascriptBridge.js";
    /**
     * Raw screen coordinates of the last long press, written by the gesture detector or by
     * setDownX/setDownY and used to place the image popup.
     */
    private int downX;
    private int downY;
    private GestureDetector gestureDetector;
    /**
     * URL of the last long-pressed image; the popup buttons read it when clicked, so it holds
     * whatever the latest image press stored.
     */
    private String imgurl;
    private Context mContext;
    //回调方法
    private Map<String, CallBackFunction> mCallBackFunctionMap = new HashMap<>();
    //存放注册的handler
    private Map<String, BridgeHandler> mHandlerMap = new HashMap<>();
    /**
     * May stay null; the chrome client then falls back to the default file chooser behaviour.
     */
    private OnFileChooseListener mFilelistener;
    /**
     * May stay null; every page callback checks it before use.
     */
    private OnPageLoadListener mPageLoadingListener;
    //为true时不使用默认进度条
    private boolean isShowProgressBar;
    private NumberProgressBar mProgressBar;
    /**
     * Exposed to page script as "androidBridge"; its isInjected flag decides whether
     * onPageFinished injects the bridge script a second time.
     */
    private NYBJavaScript mNybJavaScript;
    private OnActionShareListener mShareClickListner;

    /**
     * All constructors chain to the three-argument one, which stores the context before init
     * inflates with it.
     */
    public NMWebView2(Context context) {
        this(context, null);
    }

    public NMWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 拦截js分享事件
     */
    public void onShareActionClicked(OnActionShareListener listner) {
        mShareClickListner = listner;
    }

    /**
     * mContext must be assigned before init, because inflation, dialogs and popups all use it.
     */
    public NMWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setTitleView(TextView titleView) {
        this.mTitleView = titleView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * @param isAuto true 使用默认的progressbar
     */
    public void setProgressVisibility(boolean isAuto) {
        // The flag is the inverse of the argument: true clears isShowProgressBar so progress and
        // page callbacks drive the bar, false hides it and those callbacks leave it alone.
        if (isAuto) {
            isShowProgressBar = false;
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            isShowProgressBar = true;
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void init() {

        // Passing this as root attaches the inflated layout to this view, so the layout must
        // contain wv_web and npb_progress.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ruomei_webview, this);
        mWebView = view.findViewById(R.id.wv_web);
        mProgressBar = view.findViewById(R.id.npb_progress);

        mWebView.requestFocus();
        //设置WebView的显示模式
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSetting = mWebView.getSettings();
        // File URLs may load, but pages loaded from files cannot read other files or reach other
        // origins.
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持缩放
        webSetting.setSupportZoom(true);
        // 开启内置缩放
        webSetting.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        webSetting.setDisplayZoomControls(false);

        // Text autosizing from API 19; older versions fall back to narrow columns.
        if (Build.VERSION.SDK_INT >= 19) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        // 允许https页面加载http资源
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // From API 21 HTTPS pages may load HTTP resources; below that the platform default
            // applies.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //使得媒体能够自动播放
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        // Initial zoom of 70 percent, before the wide-viewport and overview settings apply.
        mWebView.setInitialScale(70);
        //设置UA
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " quanevel_cyyp/" + AppHelper.getVersion(mContext));
        //使用setCookie方法设置cookie或者调用Webview的ajax请求
        // 携带cookie
        try {
            // The stored value is cleared right after reading, so saved cookies are applied only
            // by the first instance built after they were stored; later instances read an empty
            // string and leave current cookies alone.
            String cookie = RMSharedPreference.getInstance().getString(RMSharedPreference.KEY_COOKIE_);
            RMSharedPreference.getInstance().setValue(RMSharedPreference.KEY_COOKIE_, "");
            if (!TextUtils.isEmpty(cookie)) {
                // The stored value is a JSON array of strings, each one a cookie string handed to
                // setCookie.
                Type type = new TypeToken<List<String>>() {

                }.getType();
                List<String> keyValues = (List<String>) JsonUtil.fromJSON(type, cookie);
                if (keyValues != null && !keyValues.isEmpty()) {
                    // Existing cookies are wiped only when the list has entries, so an empty array
                    // keeps the current cookies.
                    removeCookie();
                    CookieManager cookieManager = CookieManager.getInstance();
                    for (String s : keyValues) {
                        setCookie(cookieManager, s);
                    }
                }
            }
        } catch (Exception e) {
            // A parse or cookie failure is printed and the rest of init still runs.
            e.printStackTrace();
        }

        // 设置自适应屏幕，两者合用
        // 缩放操作
        webSetting.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);

        //设置can打开Img
        webSetting.setBlockNetworkImage(false);

        webSetting.setDefaultTextEncodingName("utf-8");

        //开启DOM存储
        webSetting.setDomStorageEnabled(true);

        // Page script reaches this object as window.androidBridge.
        mNybJavaScript = new NYBJavaScript(mWebView);
        mWebView.addJavascriptInterface(mNybJavaScript, "androidBridge");
        //移除风险隐藏接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new BridgeWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // These three overloads carry no @Override because they are not in the public
            // WebChromeClient API; older WebView versions call them by signature.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                if (mFilelistener != null) {
                    mFilelistener.openFileChooser(valueCallback);
                }
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                if (mFilelistener != null) {
                    mFilelistener.openFileChooser(valueCallback, acceptType);
                }
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                if (mFilelistener != null) {
                    mFilelistener.openFileChooser(valueCallback, acceptType, capture);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the listener now owns filePathCallback and must
                // complete it; with no listener the default behaviour decides.
                if (mFilelistener != null) {
                    mFilelistener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback,fileChooserParams);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The dismiss listener cancels the result, so closing the dialog by back press or
                // outside touch still answers the page's confirm(); returning true means the
                // result is settled here.
                new MaterialDialog.Builder(mContext)
                        .title(R.string.label_warning)
                        .content(message)
                        .positiveText(R.string.label_confirm)
                        .positiveColorRes(R.color.material_red_400)
                        .negativeText(R.string.label_cancle)
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Only the positive button confirms; every other action cancels
                                // and closes the dialog if it is still showing.
                                switch (which) {
                                    case POSITIVE:
                                        result.confirm();
                                        break;
                                    case NEUTRAL:
                                    case NEGATIVE:
                                    default:
                                        result.cancel();
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                }
                            }
                        }).show();
                return true;
            }

            /**
             * Js提示
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Alerts appear as a toast with the application context and are confirmed at once,
                // so page script does not wait on a dialog.
                ToastUtils.show(RMApplication.getInstance().getApplicationContext(), message);
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTitleView != null) {
                    mTitleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // With the default bar active, progress tracks newProgress and drops to 0 at 100,
                // so the bar empties when loading completes.
                if (!isShowProgressBar) {
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBar.setProgress(0);
                    }
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1×1 transparent bitmap takes the place of the default video poster.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The download URL goes to whatever app handles ACTION_VIEW; nothing happens
                // unless the context is an Activity, and parse or launch failures are swallowed.
                if (mContext instanceof Activity) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ((Activity) mContext).startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        });

        // The detector only records where a long press happened; onLongClick later uses those
        // coordinates to place the popup.
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
            }
        });
        gestureDetector.setIsLongpressEnabled(true);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result lets every event it does not consume continue to
                // the WebView's own handling.
                return gestureDetector.onTouchEvent(event);
            }
        });
        mWebView.setClickable(true);// 设置聚焦，可以接收ClickEvent事件
        mWebView.setLongClickable(true);// 设置长按时可以触发LongClickEvent
        mWebView.setFocusable(true);// 设置是否可以获取焦点
        mWebView.requestFocus();
        mWebView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // The hit test reports what lay under the press; a null or unknown result returns
                // false so default long-press handling proceeds.
                final WebView.HitTestResult htr = ((WebView) v).getHitTestResult();
                if (htr == null) {
                    return false;
                }
                int type = htr.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                // The popup is always built but shown only for images; for other hit types (links,
                // text) the method still returns true and consumes the long press.
                final WebViewItemLongClickedPopWindow itemPopwindow = new WebViewItemLongClickedPopWindow(mContext,
                        WebView.HitTestResult.IMAGE_TYPE, DensityUtil.dip2px(mContext, 104), ViewGroup.LayoutParams.WRAP_CONTENT);

                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    // For IMAGE_TYPE, getExtra holds the image URL.
                    imgurl = htr.getExtra();
                    imgurl.startsWith("blob:");
                    // Shown 10 pixels below the recorded press point, in screen coordinates.
                    itemPopwindow.showAtLocation(v, Gravity.NO_GRAVITY, downX, downY + 10);
                }

                // Both buttons close the popup first and then act on imgurl as it stands at click
                // time.
                itemPopwindow.getView(R.id.item_longclicked_viewImage).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemPopwindow.dismiss();
                        ImagesDialog dialog = new ImagesDialog(mContext);
                        dialog.setData(imgurl);
                        dialog.show();

                    }
                });
                itemPopwindow.getView(R.id.item_longclicked_saveImage).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemPopwindow.dismiss();
                        FileUtil.saveImage(imgurl);
                    }
                });
                return true;
            }
        });

    }

    /**
     * init always sets the instance, so this normally returns it; the null branch recreates it and
     * registers it again under the same name.
     */
    public NYBJavaScript getNybJavaScript() {
        if (mNybJavaScript == null) {
            mNybJavaScript = new NYBJavaScript(mWebView);
            mWebView.addJavascriptInterface(mNybJavaScript, "androidBridge");
        }
        return mNybJavaScript;
    }

    /**
     * 解析收到的数据
     */
    protected void handlerData(String url) {
        // The callback is run once and removed, so each loadUrl callback fires at most once;
        // unknown or empty function names are ignored.
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (!TextUtils.isEmpty(functionName)) {
            CallBackFunction function = mCallBackFunctionMap.get(functionName);
            if (function != null) {
                Log.e("dbg", "--callBackFuntion !=null--");
                function.onCallBack(data);
                mCallBackFunctionMap.remove(functionName);
            }
        }
    }

    /**
     * 设置点击图片的时候x坐标动态获取
     */

    public void setDownX(int downX) {
        // Lets callers override where the image popup appears.
        this.downX = downX;
    }

    /**
     * 设置点击图片的时候Y坐标动态获取
     */
    public void setDownY(int downY) {
        this.downY = downY;
    }

    /**
     * 处理Nativie回调js数据
     */
    protected void flushMessageQueue(String url) {
        // Runs only on the main thread; called from any other thread it does nothing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // loadUrl files the callback under the function name parsed from this script URL; the
            // page answers with a return-data URL that handlerData routes back here.
            loadUrl(
                    "javascript:window.WebViewJavascriptBridge.fetchMessageQueue();", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            // deserializeMessage
                            Log.e("dbg", "解析后回调的data  " + data);
                            // A null or empty list ends processing with nothing dispatched.
                            List<Message> list = Message.toArrayList(data);
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            for (final Message tempMessage : list) {
                                // Messages without a responseId are requests from the page; those
                                // carrying one are skipped here.
                                if (TextUtils.isEmpty(tempMessage.getResponseId())) {
                                    // Built per message: a success or error call stores the data
                                    // and uses the matching success or error callback id as
                                    // responseId, then sends the message back, e.g.
                                    // onSuccessCallBack("{\"ok\":1}") replies under
                                    // successCallbackId.
                                    ResponseCallBackFunction o = new ResponseCallBackFunction() {
                                        @Override
                                        public void onSuccessCallBack(String data) {
                                            tempMessage.setResponseData(data);
                                            tempMessage.setResponseId(tempMessage.getSuccessCallbackId());
                                            dispatchMessage(tempMessage);

                                        }

                                        @Override
                                        public void onErrorCallBack(String data) {
                                            tempMessage.setResponseData(data);
                                            tempMessage.setResponseId(tempMessage.getErrorCallbackId());
                                            dispatchMessage(tempMessage);
                                        }
                                    };
                                    // 是否有对应handler
                                    BridgeHandler handler = mHandlerMap.get(tempMessage.getHandlerName());
                                    // With no handler registered under that name the message is
                                    // dropped and neither page callback ever fires.
                                    if (handler != null) {
                                        handler.handler(tempMessage.getData(), o);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 返回Js
     */
    private void dispatchMessage(Message message) {
        // The three replacements let the JSON survive inside a single-quoted JS string: extra
        // backslashes are added before backslashes not followed by u, t, r or n, quotes not
        // already escaped get a backslash, and single quotes become \', e.g. {"a":"x'y"} becomes
        // {\"a\":\"x\'y\"}.
        String messageJson = message.toJson();
        //escape special characters for json string  为json字符串转义特殊字符
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replace("'", "\\'");
        // Sent only from the main thread; from other threads the reply is silently not delivered.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            String javascriptCommand = "javascript:window.WebViewJavascriptBridge.handleMessageFromNative('" + messageJson + "');";
            BridgeUtil.loadUrl(mWebView, javascriptCommand);
        }
    }

    /**
     * js回调Native
     */
    private void loadUrl(String url, CallBackFunction function) {
        // The callback is stored after the load, keyed by the name parsed from the URL; a second
        // call with the same name replaces the earlier pending callback.
        LogUtil.e("dbgload:" + url);
        BridgeUtil.loadUrl(mWebView, url);
        mCallBackFunctionMap.put(BridgeUtil.parseFunctionName(url), function);
    }

    /**
     * 注册javaApi
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A second registration under the same name replaces the earlier handler.
        mHandlerMap.put(handlerName, handler);
    }

    /**
     * 设置上传文件监听
     */
    public void setOnFileChooseListener(OnFileChooseListener listener) {
        mFilelistener = listener;
    }

    /**
     * 网页加载监听
     */
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.mPageLoadingListener = listener;
    }

    /**
     * 上传文件监听
     */
    public interface OnFileChooseListener {
        void openFileChooser(ValueCallback<Uri> valueCallback);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

        void onShowFileChooser(WebView webView,
                               ValueCallback<Uri[]> filePathCallback,
                               WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * onPageUrlLoading returning true stops the default load; onError is raised only from the
     * integer-code error callback.
     */
    public interface OnPageLoadListener {
        boolean onPageUrlLoading(WebView view, String url);
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onPageFinished(WebView view, String url);
        void onError(WebView view);
    }

    /**
     * Cookie acceptance is switched on for each call, and every non-empty string is set for one
     * fixed HTTPS host.
     */
    private void setCookie(CookieManager cookieManager, String s) {
        if (cookieManager != null && !TextUtils.isEmpty(s)) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("https://wx.shop.example", s);
        }
    }

    /**
     * A % not followed by two hex digits becomes %25 so URLDecoder does not throw, e.g.
     * "50%off%20x" becomes "50%25off%20x" and decodes to "50%off x"; any other failure returns the
     * input unchanged.
     */
    private String decodeParam(String s) {
        try {
            return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * From API 22 cookies are removed asynchronously with no callbacks and then flushed; older
     * versions go through CookieSyncManager. Errors are only printed.
     */
    private void removeCookie() {
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncMng = CookieSyncManager.getInstance();
                cookieSyncMng.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMng.stopSync();
                cookieSyncMng.sync();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class BridgeWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Reports failures to the page-load listener; the request-based overload's super
         * implementation forwards main-frame errors here, so both old and new WebView versions
         * reach the listener.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mPageLoadingListener != null) {
                mPageLoadingListener.onError(mWebView);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; the page never proceeds past a certificate error.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //url中包含特殊字符，解码其会抛异常
            String rawUrl = url;
            //url解码
            url = decodeParam(url);

            Log.e("dbg", "url  afterDecode--> " + url);

            // Return-data URLs are consumed and never load a page.
            if (url.startsWith(BridgeUtil.RETURN_DATA)) { // 如果是返回数据
                handlerData(url);
                return true;
            } else if (url.startsWith("nybjs://")) {
                flushMessageQueue(url);
                return true;
            } else if(mShareClickListner != null && url.startsWith("quanevel://action/share")) {
                //处理分享事件
                if (url.contains("/action/share?")) {
                    // The raw URL is split so that encoded & and = inside values survive until
                    // each key and value is decoded, e.g. "type=1&item=%7B%22id%22%3A5%7D" gives
                    // item {"id":5} with type "1".
                    String[] splits = rawUrl.split("/action/share\\?");
                    if (splits != null && splits.length >= 2) {
                        String params = splits[1];
                        String[] kvs = params.split("&");
                        if(kvs != null && kvs.length > 0) {
                            HashMap<String, String> kvMap = new HashMap<>();
                            for(String temp : kvs) {
                                int position = temp.indexOf("=");
                                // position > 0 skips pieces with no "=" or an empty key.
                                if(position > 0) {
                                    String key = decodeParam(temp.substring(0, position));
                                    String value = decodeParam(temp.substring(position + 1));
                                    kvMap.put(key, value);
                                }
                            }

                            // Only a non-empty, valid JSON object in "item" reaches the listener,
                            // with type and imgUrl added as strings; otherwise nothing is sent.
                            if(kvMap.containsKey("item")) {
                                String item = kvMap.get("item");
                                if(!TextUtils.isEmpty(item)) {
                                    try {
                                        JSONObject itemObj = new JSONObject(item);
                                        itemObj.put("type", kvMap.get("type"));
                                        itemObj.put("imgUrl", kvMap.get("imgUrl"));
                                        mShareClickListner.onShareClicked(itemObj);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

                // Share URLs are consumed even when parsing finds nothing to send.
                return true;
            }

            // Returning true here means NMEventHandle took the URL and the WebView does not load
            // it.
            if (NMEventHandle.instance().hanleStr(view.getContext(), url)) {
                return true;
            }


            if (mPageLoadingListener != null && mPageLoadingListener.onPageUrlLoading(view, url)) {
                return true;
            }

            // The default returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The bar appears only while the default progress mode is on.
            if (!isShowProgressBar)
                mProgressBar.setVisibility(View.VISIBLE);

            if (mPageLoadingListener != null) {
                mPageLoadingListener.onPageStarted(view,url,favicon);
            }

            // Injects the bridge script as each page starts, before page script can post messages.
            if (!TextUtils.isEmpty(mLocalJsPathNew)) {
                BridgeUtil.bridgeWebViewLoadLoaclJs(view, mLocalJsPathNew);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (mTitleView != null) {
                // Overwrites the title with the finished page's final title.
                mTitleView.setText(view.getTitle());
            }

            if (!isShowProgressBar)
                mProgressBar.setProgress(0);

            if (mPageLoadingListener != null) {
                mPageLoadingListener.onPageFinished( view,  url);
            }

            // A second injection at finish, skipped once NYBJavaScript reports the script as
            // injected.
            if (mNybJavaScript != null && !mNybJavaScript.isInjected() && !TextUtils.isEmpty(mLocalJsPathNew)) {
                BridgeUtil.bridgeWebViewLoadLoaclJs(view, mLocalJsPathNew);
            }
        }
    }

    /**
     * Receives the share item object with type and imgUrl added from the URL query.
     */
    public interface OnActionShareListener {
        void onShareClicked(JSONObject obj);
    }

}
