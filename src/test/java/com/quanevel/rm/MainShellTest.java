/*
 * Exercises the main shell, the link router NMEventHandle, WebActivity, and the links on the
 * splash consent dialog and ad screen, with the test server running, consent stored and no one
 * logged in before each test. started() advances the clock, takes the next started activity from
 * the host's shadow and compares its class. route() feeds a link to NMEventHandle.hanleStr and
 * checks the resulting start the same way. Tests that build MainActivity destroy it at the end, so
 * its receivers and fragments don't outlive the test.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quanevel.rm.activitys.BoxItemListActivity;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.ProtocoActivity;
import com.quanevel.rm.activitys.WebActivity;
import com.quanevel.rm.activitys.collection.CollectionActivity;
import com.quanevel.rm.activitys.common.TkGoodDetailActivity;
import com.quanevel.rm.activitys.mine.AboutActivity;
import com.quanevel.rm.activitys.mine.ChatActivity;
import com.quanevel.rm.activitys.mine.SettingMaterialActivity;
import com.quanevel.rm.activitys.seckill.SecKillActivity;
import com.quanevel.rm.activitys.splash.ADActivity;
import com.quanevel.rm.activitys.splash.SplashActivity;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.im.SocketService;
import com.quanevel.rm.receiver.AppCloseReceiver;
import com.quanevel.rm.receiver.NetworkChangeReceiver;
import com.quanevel.rm.views.TipsView;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.jsbridge.h2native.NYBJavaScript;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 2-4: the main shell, the link router, the web page; and the links of job 1's screens. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private static RMSharedPreference sp() {
        return RMSharedPreference.getInstance();
    }

    @Before
    public void agreed() {
        AppDriver.server();
        sp().setValue("isAgreei", true);
        // Each test starts as a guest; the one that needs a session logs in itself.
        AccountTest.logOut();
    }

    /** Checks the class of the activity the host started (null: none). */
    private static Intent started(Activity host, Class<?> type) {
        // 50 ms of clock lets posted work start its screen before the read. The shadow hands each
        // start out once; with a null type the assertion demands that nothing started.
        AppDriver.advance(50);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type == null ? null : type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static Intent route(Activity host, String link, Class<?> type) {
        NMEventHandle.instance().hanleStr(host, link);
        return started(host, type);
    }

    private static String dialogTexts() {
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void tabsKeepStateHotWordsAreStoredCornerAdAndOfflineTipShow() {
        // Emptying "hotwords" means the wait below passes only once main has fetched and stored
        // fresh words. "hasPopup" true keeps the coupon popup from opening on its own, so the
        // later one comes from the corner click.
        sp().setValue("hotwords", "");
        sp().setValue("hasPopup", true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        AppDriver.waitFor("hot words", () -> sp().getString("hotwords").contains("T恤"));
        // The corner ad is added beside the fragment frame, as child 1 of the frame's parent.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.frame_Layout).getParent();
        AppDriver.waitFor("corner ad", () -> frame.getChildCount() > 1 && frame.getChildAt(1).isShown());
        View corner = frame.getChildAt(1);
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("frag0");
        // Switching tabs hides and shows fragments instead of replacing them: assertSame proves
        // "frag0" is the same instance afterwards. The corner ad is shown only while the home tab
        // is.
        tabs.getChildAt(1).performClick();
        AppDriver.advance(100);
        Fragment cate = main.getSupportFragmentManager().findFragmentByTag("frag1");
        assertTrue(home.isHidden() && !cate.isHidden() && !corner.isShown());
        tabs.getChildAt(0).performClick();
        AppDriver.advance(100);
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag("frag0"));
        assertTrue(!home.isHidden() && cate.isHidden() && corner.isShown());
        // Its link (mall/activity/new_user_quan) asks the home page for the new-user coupon popup.
        corner.performClick();
        AppDriver.waitFor("coupon popup", () -> dialogTexts().contains("新人专享优惠券"));

        // Offline tip. The broadcast is handed to the receiver itself: its "registered" flag is a
        // process-wide singleton, which an earlier test's application may have set.
        Context app = getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network stands for being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkChangeReceiver.instance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.advance(100);
        // The offline tip is inserted as the first child of the tab bar's parent.
        View tip = ((ViewGroup) tabs.getParent()).getChildAt(0);
        assertTrue(tip instanceof TipsView && tip.isShown());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkChangeReceiver.instance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.advance(100);
        assertTrue(!tip.isShown());
        c.pause().stop().destroy();
    }

    @Test
    public void storedPushLinkOpensOnceAtLaunchAndBackTwiceCloses() {
        // The push link, title and flag are read at launch and then cleared (checked below), so
        // the next launch opens nothing.
        sp().setValue("openpush", true);
        sp().setValue("pushurl", "https://wx.stubshop.com/mall/activity/21");
        sp().setValue("pushtitle", "夏日推荐");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertEquals("夏日推荐", started(main, BoxItemListActivity.class).getStringExtra("title"));
        assertTrue(!sp().getBooleanValue("openpush", true) && sp().getString("pushurl").isEmpty());
        // The first back press only toasts and keeps the activity; the second finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.label_click_again_close_quanevel), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // The close broadcast ends the process (System.exit): it is sent, not received.
        AppCloseReceiver.instance().unRegisterLoginStatusChangeReceiver(getApplication());
        main.onBackPressed();
        // The close broadcast is looked up among the intents the application sent.
        assertTrue(main.isFinishing() && shadowOf(getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> AppCloseReceiver.CLOSE_APP_ACTION.equals(i.getAction())));
        c.pause().stop().destroy();
    }

    /** Logged in, the socket service is bound with the chat token; the web pages get the session cookie. */
    @Test
    public void loggedInTheSocketLogsInWithItsTokenAndPagesGetTheSessionCookie() {
        // Logging in first lets WebActivity set the session cookie when it opens.
        AppDriver.logIn("13800000001", "123456");
        Robolectric.buildActivity(WebActivity.class, new Intent(getApplication(), WebActivity.class).putExtra("url", "https://wx.shop.example/p")).setup();
        assertTrue(CookieManager.getInstance().getCookie("https://wx.shop.example").contains("RMSESSID="));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.waitFor("socket service bound", () -> shadowOf(getApplication()).peekNextStartedService() != null);
        Intent bind = shadowOf(getApplication()).getNextStartedService();
        assertEquals(SocketService.class.getName(), bind.getComponent().getClassName());
        // The token starts with the same "tryon-" plus member id plus "-" shape that MessageTest
        // builds from the logged-in member's id.
        assertTrue(bind.getStringExtra(SocketService.DATA).startsWith("tryon-10001-"));
        AccountTest.logOut();
        // Logging out makes main unbind the socket service.
        AppDriver.waitFor("socket unbound", () -> !shadowOf(getApplication()).getUnboundServiceConnections().isEmpty());
        c.pause().stop().destroy();
    }

    @Test
    public void linksAreRoutedToTheirScreens() {
        // A bare AppCompatActivity as host shows the router starts screens from any activity.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The biz query value reaches ChatActivity as the int extra "value__", here 2.
        assertEquals(2, route(host, "quanevel://page/KLChat?biz=2", ChatActivity.class).getIntExtra("value__", 0));
        route(host, "quanevel://page/SeckillPage", SecKillActivity.class);
        // goodsList query parameters travel as a serializable map under "params".
        assertEquals("T恤", ((java.util.Map<?, ?>) route(host, "quanevel://page/goodsList?q=T恤",
                BoxItemListActivity.class).getSerializableExtra("params")).get("q"));
        route(host, "quanevel://page/MySettings", SettingMaterialActivity.class);
        route(host, "quanevel://page/MyFavorite", CollectionActivity.class);
        route(host, "quanevel://page/MyAboutUs", AboutActivity.class);
        assertEquals("7", route(host, "quanevel://page/TkGoodDetail?id=7", TkGoodDetailActivity.class).getStringExtra("id"));
        // An unknown page starts nothing and shows the please-wait toast.
        route(host, "quanevel://page/NoSuchPage", null);
        assertEquals(host.getString(R.string.label_please_wait), ShadowToast.getTextOfLatestToast());
        assertEquals("https://m.example.com/a", route(host, "quanevel://action/http?url=https://m.example.com/a", WebActivity.class).getStringExtra("url"));
        // The copy action puts its text on the clipboard, and the alert action shows it in a
        // dialog; neither starts a screen.
        route(host, "quanevel://action/copy?text=RM2024", null);
        assertEquals("RM2024", ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        route(host, "quanevel://action/alert?text=活动已结束", null);
        assertTrue(dialogTexts().contains("活动已结束"));
        // http: the shop's activity pages open natively, other pages in the web screen.
        route(host, "https://wx.stubshop.com/mall/activity/seckill", SecKillActivity.class);
        Intent list = route(host, "https://wx.stubshop.com/mall/activity/21?title=为你推荐", BoxItemListActivity.class);
        // The numeric last path segment becomes the int extra "aid" (21), and the title query
        // becomes "title".
        assertTrue(list.getIntExtra("aid", 0) == 21 && "为你推荐".equals(list.getStringExtra("title")));
        assertEquals("https://m.example.com/b", route(host, "https://m.example.com/b", WebActivity.class).getStringExtra("url"));
        // With the false argument, the same web link that opened WebActivity above starts nothing.
        NMEventHandle.instance().hanleStr(host, "https://m.example.com/b", false);
        started(host, null);
    }

    @Test
    public void webPageLoadsShowsErrorsRetriesAndBridgesThePage() {
        String url = "https://m.example.com/p";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(getApplication(), WebActivity.class).putExtra("url", url)).setup().get();
        WebView view = web.findViewById(R.id.wv_web);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());
        // A title from the page replaces the toolbar title.
        shadow.getWebChromeClient().onReceivedTitle(view, "夏日专题");
        assertEquals("夏日专题", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        shadow.getWebViewClient().onPageStarted(view, url, null);
        // Page start injects the JavaScript bridge script into the page.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));
        NYBJavaScript js = (NYBJavaScript) shadow.getJavascriptInterface("androidBridge");
        // The page's "injected" call through the androidBridge interface sets the flag once the
        // posted work runs.
        js.jsCallnative("injected");
        AppDriver.advance(50);
        assertTrue(js.isInjected());
        // Bridge queue URLs are intercepted and answered by asking the page for its message queue;
        // app links are intercepted and routed to native screens.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "nybjs://__QUEUE_MESSAGE__/"));
        assertEquals("window.WebViewJavascriptBridge.fetchMessageQueue();", shadow.getLastEvaluatedJavascript());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "quanevel://page/SeckillPage"));
        started(web, SecKillActivity.class);

        View error = web.findViewById(R.id.error_layout);
        // The error arrives before onPageFinished, and the error layout is visible after it.
        shadow.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        shadow.getWebViewClient().onPageFinished(view, url);
        assertEquals(View.VISIBLE, error.getVisibility());
        web.findViewById(R.id.iv_retray).performClick();
        // Retry hides the error layout and reloads exactly once.
        assertTrue(error.getVisibility() == View.GONE && shadow.getReloadInvocations() == 1);
    }

    @Test
    public void consentLinksAndTheSplashAdLinkOpenTheirPages() {
        // Without consent the splash shows the consent dialog, whose text carries two clickable
        // spans: the first opens ProtocoActivity, the second a web screen loading the bundled
        // privacy asset.
        sp().setValue("isAgreei", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnprotol)).getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[0].onClick(null);
        assertTrue(AppDriver.follow(splash) instanceof ProtocoActivity);
        spans[1].onClick(null);
        WebView privacy = AppDriver.follow(splash).findViewById(R.id.wv_web);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(privacy).getLastLoadedUrl());

        Intent intent = new Intent(getApplication(), ADActivity.class).putExtra("imageUrl", AppDriver.server().baseUrl() + "img/splash.png")
                .putExtra("linkUrl", "https://wx.stubshop.com/mall/activity/21?title=为你推荐");
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        // The jump button routes the ad's link, which gives the native list with aid 21.
        ad.findViewById(R.id.bt_jump).performClick();
        assertEquals(21, started(ad, BoxItemListActivity.class).getIntExtra("aid", 0));
    }
}
