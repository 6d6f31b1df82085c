/*
 * Robolectric tests for the mine tab and the settings screen, run against the server that
 * AppDriver.server() starts before each test. The static helpers drive the UI. tab switches
 * MainActivity's bottom tabs and returns the fragment's view, tap clicks a view after a short
 * clock advance, and next names the screen started last. pick confirms the picker dialog shown
 * last. Tests change the personalize and priority flags in RMSharedPreference, so @After puts both
 * back to the values every test starts from.
 */
package com.quanevel.rm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.mine.SettingMaterialActivity;
import com.quanevel.rm.adapters.MineAdapter;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.beans.beanv2.NotifyMsg;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.db.NotifyMsgManager;
import com.quanevel.rm.receiver.NewMsgNotifyReceiver;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubShopServer;

/** Jobs 12 and 14: the mine tab and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    @After
    public void defaults() {
        // Runs even when a test fails part way, so a flag the test flipped does not carry into the
        // next test.
        RMSharedPreference.getInstance().setPriorityflat(1);
        RMSharedPreference.getInstance().setPersonalizeFlag(2);
    }

    /**
     * Clicks the index-th child of ll_tabs and lets 100 ms pass so the fragment transaction runs.
     * It then finds the fragment by the tag "frag" + index. If that fragment was never added,
     * findFragmentByTag gives null and getView throws.
     */
    static View tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
        AppDriver.advance(100);
        return main.getSupportFragmentManager().findFragmentByTag("frag" + index).getView();
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable when it is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A click a frame after the last one (Butterknife drops a second click within one frame). */
    static void tap(View root, int id) {
        // The advance comes before the click, so two taps in a row are always at least 20 ms
        // apart.
        AppDriver.advance(20);
        root.findViewById(id).performClick();
    }

    static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    /** The screen the activity started last, without ".activitys.". */
    static String next(Activity from) {
        AppDriver.advance(10);
        // getNextStartedActivity removes the intent it returns, so repeated calls step through the
        // started screens in order. substring(11) drops the 11 characters of ".activitys.", so
        // ".activitys.mine.AboutActivity" becomes "mine.AboutActivity".
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName().substring(11);
    }

    /** Presses OK on the picker shown last. */
    private static void pick() {
        // Walks fixed positions in the picker's layout: the content's first child, then that
        // view's first child, then child 2 of it. If the picker layout changes, this clicks a
        // different view.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void memberSeesHeaderCountersBadgeGuessLikeAndEntries() {
        // This member's id is 10001, the id the message records below are keyed on and that the
        // header shows.
        AppDriver.logIn("13800000001", "123456");
        RMSharedPreference.getInstance().setPersonalizeFlag(1);
        NotifyMsgManager msgs = DbManager.getInstance().notifyMsgManager();
        // Clearing first means the badge counts only the records added here, so it reads exactly
        // "5".
        msgs.clearAllCount(10001);
        NotifyMsg msg = new NotifyMsg();
        msg.member_id = 10001;
        msg.count = 5;
        msgs.add(msg);
        MainActivity main = open(MainActivity.class);
        View mine = tab(main, 3);
        // The first eight texts of the tab are the nickname, the ID line, and three number and
        // label pairs for favourites, footprints and coupons, all taken from the server's data.
        AppDriver.waitFor("header and counters", () -> AppDriver.texts(mine).subList(0, 8).toString()
                .equals("[林小衣, ID: 10001, 3, 收藏, 3, 足迹, 2, 优惠券]") && text(mine, R.id.msg_count).equals("5"));
        RecyclerView guess = mine.findViewById(R.id.mine_recy);
        AppDriver.waitFor("guess like", () -> guess.getAdapter().getItemCount() == 10);
        SingleGood first = ((MineAdapter) guess.getAdapter()).getDatas().get(0);
        // The first row must show the adapter's first item's sales through the box_pay_people
        // format string. This ties the bound view to the adapter's data.
        assertTrue(AppDriver.texts(guess.getChildAt(0)).contains(main.getString(R.string.box_pay_people, first.sales)));
        ((SmartRefreshLayout) mine.findViewById(R.id.smartresh)).autoLoadMore();
        // Each page holds ten items, so one load-more takes the count from 10 to 20.
        AppDriver.waitFor("page 2", () -> guess.getAdapter().getItemCount() == 20);
        // The same object is stored again with no id and a count of 120, so the count is now past
        // 99. The "newmsg" broadcast makes the tab re-read it and show the capped "99+".
        msg.id = null;
        msg.count = 120;
        msgs.add(msg);
        NewMsgNotifyReceiver.instance().sendBroadReceiver(main, "newmsg");
        AppDriver.waitFor("99+", () -> text(mine, R.id.msg_count).equals("99+"));

        // ids and to are parallel arrays: tapping ids[i] must start to[i], so both must keep the
        // same length and order.
        int[] ids = {R.id.iv_setting, R.id.mine_aboutus, R.id.ll_order_pay, R.id.mine_discount, R.id.ctl_service_center,
                R.id.mine_collection, R.id.cstlmsg, R.id.mine_viewhistory, R.id.iv_head_icon};
        String[] to = {"mine.SettingMaterialActivity", "mine.AboutActivity", "WebActivity", "WebActivity", "mine.ChatActivity",
                "collection.CollectionActivity", "mine.NotificationMsgList", "mine.ViewHistoryActivity", "mine.UserInfoActivity"};
        for (int i = 0; i < ids.length; i++) {
            tap(mine, ids[i]);
            assertEquals(to[i], next(main));
        }
    }

    @Test
    public void clothesPreferenceReloadsTheTabsAndTheRecommendationSwitchDoesNot() {
        RMSharedPreference.getInstance().setPersonalizeFlag(1);
        MainActivity main = open(MainActivity.class);
        View home = tab(main, 0);
        // The trailing space is part of the rendered label, so "T恤" alone would not match.
        AppDriver.waitFor("men's navigation", () -> AppDriver.texts(home).contains("T恤 "));
        // The category tab is created before any preference changes, so its view can later show
        // whether it reloaded.
        View category = tab(main, 1);
        tap(tab(main, 3), R.id.iv_setting);
        Activity settings = AppDriver.follow(main);

        tap(settings, R.id.pfv_personalize);
        pick();
        // The personalize flag starts at 1 here, so confirming the picker gives 2.
        assertEquals(2, RMSharedPreference.getInstance().getPersonalizeFlag());
        // Waits 1.5 s of real time so any request the switch set off has answered. The home tab
        // must still show the men's navigation, which shows this switch did not reload it.
        long settled = System.currentTimeMillis() + 1500;
        AppDriver.waitFor("requests to answer", () -> System.currentTimeMillis() > settled);
        tab(main, 0);
        assertTrue(AppDriver.texts(home).contains("T恤 "));

        tap(settings, R.id.pfv_choose);
        pick();
        // The priority flag was reset to 1 after the last test, so confirming gives 2. Both tabs
        // then load the women's content.
        assertEquals(2, RMSharedPreference.getInstance().getPriorityflag());
        AppDriver.waitFor("women's navigation", () -> AppDriver.texts(home).contains("连衣裙 "));
        tab(main, 1);
        AppDriver.waitFor("women's categories", () -> AppDriver.texts(category).toString().startsWith("[女装, 男装, 上衣"));
    }

    @Test
    public void settingsRowsAboutHiddenTestScreenAndChooseFeature() {
        SettingMaterialActivity settings = open(SettingMaterialActivity.class);
        String rows = AppDriver.texts(settings.getWindow().getDecorView()).toString();
        // The row texts are passed as the failure message, so a failed check shows what the screen
        // held.
        assertTrue(rows, rows.contains("3.2.0") && rows.contains("已开启"));
        tap(settings, R.id.pfv_push);
        // The push row opens the system's per-app notification settings, identified by the
        // intent's action rather than a component.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        tap(settings, R.id.rl_quanevel);
        // Tapping this row puts "rm_service" on the clipboard as its first clip item.
        assertEquals("rm_service", settings.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        tap(settings, R.id.pfv_about);
        Activity about = AppDriver.follow(settings);
        assertEquals("当前版本：3.2.0", text(about.getWindow().getDecorView(), R.id.tv_verson_code));

        AppDriver.advance(5000); // 8 taps within 3 s of uptime
        View dev = settings.findViewById(R.id.dev), test = settings.findViewById(R.id.test);
        // Seven taps leave the test row hidden and the eighth shows it, so the threshold is
        // exactly eight.
        for (int i = 0; i < 7; i++) dev.performClick();
        assertEquals(View.GONE, test.getVisibility());
        dev.performClick();
        assertEquals(View.VISIBLE, test.getVisibility());
        test.performClick();
        Activity testScreen = AppDriver.follow(settings);
        tap(testScreen, R.id.gochoose);
        Activity choose = AppDriver.follow(testScreen);
        tap(choose, R.id.tv_girl);
        // Tapping tv_girl on the choose screen sets the priority flag to 2 and then starts
        // MainActivity.
        assertEquals(2, RMSharedPreference.getInstance().getPriorityflag());
        assertEquals("MainActivity", next(choose));
    }
}
