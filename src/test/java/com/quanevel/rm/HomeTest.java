/*
 * Robolectric tests that drive the main activity's home tab against the local test server from
 * AppDriver.server(). They check the server-driven tabs, the head sections, the paged bottom list
 * and the new-user coupon flow. Each test builds its activity through home(), which records the
 * controller so tearDown can destroy it. Helpers find the shown child fragment of a type, count
 * the bottom list's rows and tap a text to report which activity it started. Polling goes through
 * AppDriver.waitFor. The first test points the static URL.onLineApi at an unreachable port and
 * then back to the server's base URL.
 */
package com.quanevel.rm;

import static com.quanevel.rm.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.activitys.BoxItemListActivity;
import com.quanevel.rm.activitys.LoginActivity;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.WebActivity;
import com.quanevel.rm.activitys.search.SearchWordsActivity;
import com.quanevel.rm.activitys.seckill.SecKillActivity;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.v2.home.HomeFramentV2;
import com.quanevel.rm.v2.home.hombottomlist.BottomRecFragment;
import com.quanevel.rm.v2.home.home_first.HomeFirstFragment;
import com.quanevel.rm.v2.home.home_first.HomeSubCateFragment;
import com.quanevel.rm.v2.home.homecate.HomeCateFragment;
import com.quanevel.rm.views.event.NMEventHandle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 5-6: the home tab (server tabs, head sections, bottom lists) and the new-user coupon. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Every main activity built by home() in the current test, in build order; tearDown takes each
     * one through the rest of its lifecycle.
     */
    private final ArrayList<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** Main after consent, men's clothes. */
    static ActivityController<MainActivity> main() {
        // Called before the activity is built so the server is in place when the activity starts
        // loading.
        AppDriver.server();
        // Both preferences are written before the build so the activity reads them when it is
        // created.
        RMSharedPreference.getInstance().setValue("isAgreei", true);
        RMSharedPreference.getInstance().setPriorityflat(1);
        // setup() takes the activity through create, start, resume and visible, so the returned
        // controller holds a shown activity.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Destroyed, so their fragments leave the event bus and don't answer later tests' events. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : mains) c.pause().stop().destroy();
    }

    /**
     * popupSeen is written to hasPopup: false lets the new-user coupon popup appear, as the coupon
     * test relies on, and true keeps it away from the other tests.
     */
    private HomeFramentV2 home(boolean popupSeen) {
        RMSharedPreference.getInstance().setValue("hasPopup", popupSeen);
        mains.add(main());
        // The home page is the fragment tagged frag0 in the newest activity, which is the one just
        // added.
        return (HomeFramentV2) mains.get(mains.size() - 1).get().getSupportFragmentManager().findFragmentByTag("frag0");
    }

    /**
     * Only a fragment whose user-visible hint is set counts, so among pager pages just the one on
     * screen is returned; null when none matches, which the waitFor conditions test for.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getUserVisibleHint()) return type.cast(f);
        return null;
    }

    private static int bottomCount(HomeFramentV2 home) {
        // Looks up the shown first page and then its bottom list, whose root view is the
        // RecyclerView; callers check that the first page exists before calling this.
        return ((RecyclerView) child(child(home, HomeFirstFragment.class), BottomRecFragment.class).getView()).getAdapter().getItemCount();
    }

    /** Taps the shown text (the nearest view handling clicks gets it) or the view; the screen it opens. */
    private static String opens(View root, String text) {
        // With a text, the first view showing it is the starting point, and found.get(0) throws
        // when nothing shows that text; with a null text the root itself is used.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = text == null ? root : found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Takes the oldest launch the application recorded, so each call uses up one started
        // activity and the tap must have started one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeTabShowsServerTabsSectionsAndPagedBottomList() {
        HomeFramentV2 home = home(true);
        View root = home.getView();
        // Head sections and the bottom list load separately; 15 rows is the first page of the
        // bottom list.
        AppDriver.waitFor("head sections", () -> texts(root).contains("人气磁力"));
        AppDriver.waitFor("bottom list", () -> child(home, HomeFirstFragment.class) != null && bottomCount(home) == 15);
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("推荐 ", "T恤 ", "新品 ", "连衣裙", "¥59.00",
                "限时抢购专区", "单品质量周", "搭配质量周", "猜你喜欢", "每周上新", "男士纯棉圆领T恤 白色")));
        assertEquals(SecKillActivity.class.getName(), opens(root, "¥59.00"));
        assertEquals(BoxItemListActivity.class.getName(), opens(root, "连衣裙"));
        assertEquals(SearchWordsActivity.class.getName(), opens(root.findViewById(R.id.lt_topsearch), null));

        // The tab layout's first child holds one view per tab; child 1 is the second tab, whose
        // page is a HomeCateFragment.
        ViewGroup tabs = (ViewGroup) home.getTabLayout().getChildAt(0);
        tabs.getChildAt(1).performClick();
        AppDriver.waitFor("category page", () -> child(home, HomeCateFragment.class) != null
                && texts(child(home, HomeCateFragment.class).getView()).contains("男士条纹POLO衫"));
        tabs.getChildAt(0).performClick();
        // Port 1 on loopback refuses connections, so the next load-more fails.
        com.quanevel.rm.api.URL.onLineApi = "http://127.0.0.1:1/";
        // autoLoadMore returns a boolean, and waitFor repeats the call until it reports that a
        // load-more started.
        AppDriver.waitFor("a load-more offline", home.getRefreshlayout()::autoLoadMore);
        // Back to None means the failed load has ended and the layout takes another load.
        AppDriver.waitFor("a failed load-more", () -> home.getRefreshlayout().getState() == RefreshState.None);
        com.quanevel.rm.api.URL.onLineApi = AppDriver.server().baseUrl();
        home.getRefreshlayout().autoLoadMore();
        // 22 rows is the first page of 15 plus a second page of 7.
        AppDriver.waitFor("second page", () -> bottomCount(home) == 22);
        AppDriver.waitFor("load-more finished", () -> home.getRefreshlayout().getState() == RefreshState.None);
        // A refresh replaces the list with the first page, so the count returns to 15.
        home.getRefreshlayout().autoRefresh();
        AppDriver.waitFor("first page again", () -> bottomCount(home) == 15);

        // A new clothes preference (event 505, as the settings post it) brings that priority's tabs.
        EventBusUtil.postEvent(505, 2);
        AppDriver.waitFor("women's tabs", () -> texts(root).contains("连衣裙 "));
    }

    /** A neighbouring tab's list, done loading after the user has moved back, leaves the home list loading more. */
    @Test
    public void aNeighbourTabsListLeavesTheHomeListLoadingMore() throws InterruptedException {
        HomeFramentV2 home = home(true);
        AppDriver.waitFor("head sections", () -> texts(home.getView()).contains("人气磁力"));
        AppDriver.waitFor("bottom list", () -> child(home, HomeFirstFragment.class) != null && bottomCount(home) == 15);
        ViewGroup tabs = (ViewGroup) home.getTabLayout().getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Task by task, so the list's goods arrive only after the user has moved on.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, sleeping 5 ms whenever nothing is scheduled, until
        // the neighbour page's list exists or 15 seconds pass. Stepping task by task lets the loop
        // stop before that list's goods are delivered.
        for (long end = System.currentTimeMillis() + 15000; newGoodsList(home) == null && System.currentTimeMillis() < end; ) {
            if (main.getNextScheduledTaskTime().isZero()) Thread.sleep(5); else main.runOneTask();
        }
        // Returns to the home page while the neighbour list's request is still pending.
        tabs.getChildAt(0).performClick();
        AppDriver.waitFor("its goods", () -> newGoodsList(home).getAdapter().getItemCount() > 0);
        // The home list must still start a load-more after the neighbour's load has finished.
        assertTrue(home.getRefreshlayout().autoLoadMore());
        AppDriver.waitFor("second page", () -> bottomCount(home) == 22);
    }

    /**
     * Scans the home fragment's child pages for a HomeSubCateFragment with a shown bottom list and
     * returns that list's RecyclerView, or null before one exists.
     */
    private static RecyclerView newGoodsList(HomeFramentV2 home) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeSubCateFragment && child(page, BottomRecFragment.class) != null) return (RecyclerView) child(page, BottomRecFragment.class).getView();
        }
        return null;
    }

    /** A member new to the server (coupon unclaimed), password 123456. */
    private static String newMember() throws Exception {
        // The suffix is 10000000 plus a value from 0 to 89999998, so numbers run from 13910000000
        // to 13999999998 and a fresh, unregistered account is very likely.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        // type=0 requests a code, which the test server then reports through smsCode for the
        // registration form.
        post("sms-code", "type=0&account=" + phone);
        post("register", "account=" + phone + "&random_code=" + AppDriver.server().smsCode(phone)
                + "&pwd=e10adc3949ba59abbe56e057f20f883e");
        return phone;
    }

    private static void post(String path, String form) throws Exception {
        // The form is written as UTF-8 bytes; opening the input stream sends the request and waits
        // for the answer, and a status of 400 or above makes it throw.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    /** The newest coupon popup's top image, over the activity or (null) any: earlier tests' pages get events too. */
    private static View popup(Activity over, String text) {
        // Every dialog shown so far is checked and the last match wins, so the newest popup is
        // returned.
        View top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity, so its base context is what gets compared
            // with over.
            if (d.isShowing() && (over == null || ((ContextWrapper) d.getContext()).getBaseContext() == over)
                    && texts(d.getWindow().getDecorView()).contains(text)) top = d.findViewById(R.id.iv_coupon_top);
        }
        return top;
    }

    @Test
    public void couponClaimedAfterLoginOnceThenRefused() throws Exception {
        // Logging out first makes the home page open for a guest.
        RMSharedPreference.getInstance().logout();
        String phone = newMember();
        HomeFramentV2 home = home(false);
        Activity main = home.getActivity();
        AppDriver.waitFor("coupon popup", () -> popup(main, "新人专享优惠券") != null);
        // Showing the popup has already written hasPopup as true.
        assertTrue(RMSharedPreference.getInstance().getBooleanValue("hasPopup", false));
        popup(main, "新人专享优惠券").performClick();

        // A guest logs in first; the login screen asked so (value1 56) has a shown home page claim.
        LoginActivity login = (LoginActivity) AppDriver.follow(main);
        assertEquals(56, login.getIntent().getIntExtra("value1", 0));
        ((CheckBox) login.findViewById(R.id.cb_protol)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_username)).setText(phone);
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The success dialog is looked for over any activity, not only main.
        AppDriver.waitFor("claimed", () -> popup(null, "优惠券领取成功") != null);

        // A member claims at once, here on the category page (tab 1); a second claim is refused.
        AppDriver.logIn(newMember(), "123456");
        ((ViewGroup) home.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        // The first pass expects a successful claim and the second a refusal; either answer may
        // appear as a popup or as a toast.
        for (String answer : new String[]{"优惠券领取成功", "您已领取过新人优惠券"}) {
            // Moves the clock 500 ms before each claim.
            AppDriver.advance(500);
            // Hands the new-user coupon link to the in-app event handler with main as the context,
            // which brings the coupon popup up over main.
            NMEventHandle.instance().hanleStr(main, "https://wx.stubshop.com/mall/activity/new_user_quan");
            AppDriver.waitFor("popup", () -> popup(main, "新人专享优惠券") != null);
            popup(main, "新人专享优惠券").performClick();
            AppDriver.waitFor(answer, () -> popup(main, answer) != null || answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        // A null text taps the success popup's image itself, which opens WebActivity.
        assertEquals(WebActivity.class.getName(), opens(popup(main, "优惠券领取成功"), null));
    }
}
