/*
 * Tests the seckill screen: the sessions strip, the countdown, goods with progress, load-more, and
 * the reminder toggle. session taps a strip entry, waits for one of its goods, and then reads the
 * highlight pattern through highlighted. highlighted writes 1 or 0 per entry by comparing
 * tv_date's colour with sec_head_yellow. scrollToEnd keeps scrolling until a text appears, so
 * load-more pages arrive on the way. open builds the screen and waits until the sessions have
 * loaded.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.seckill.SecKillActivity;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.recycleview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Job 11: seckill sessions strip, countdown, goods with progress, load-more, reminders. */
@RunWith(RobolectricTestRunner.class)
public class SecKillTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** Taps a session in the strip, waits for one of its goods; answers which sessions are highlighted. */
    private static String session(Activity sec, int index, String goods) {
        ((RecyclerView) sec.findViewById(R.id.rec_head)).getChildAt(index).performClick();
        AppDriver.waitFor(goods, () -> texts(sec).contains(goods));
        // The extra 500 ms lets the strip redraw its colours before they are read.
        AppDriver.advance(500);
        return highlighted(sec);
    }

    private static String highlighted(Activity sec) {
        RecyclerView head = sec.findViewById(R.id.rec_head);
        int yellow = sec.getColor(R.color.sec_head_yellow);
        StringBuilder on = new StringBuilder();
        // With three entries and only the middle one selected, this gives "010".
        for (int i = 0; i < head.getChildCount(); i++) on.append(((TextView) head.getChildAt(i).findViewById(R.id.tv_date)).getCurrentTextColor() == yellow ? 1 : 0);
        return on.toString();
    }

    private static void scrollToEnd(Activity sec, String until) {
        RecyclerView list = ((EasyRecyclerView) sec.findViewById(R.id.recyclerView)).getRecyclerView();
        AppDriver.waitFor(until, () -> {
            // The scroll runs on every poll, so each retry can set off the next load-more until
            // the wanted text appears.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(sec).contains(until);
        });
    }

    private static Activity open() {
        Activity sec = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        AppDriver.waitFor("sessions", () -> texts(sec).contains("即将开抢"));
        return sec;
    }

    @Test
    public void sessionsCountdownGoodsLoadMoreAndSwitching() {
        RMSharedPreference.getInstance().setValue("isAgreei", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NMEventHandle.instance().hanleStr(main, "quanevel://page/SeckillPage", true);
        Activity sec = AppDriver.follow(main);
        AppDriver.waitFor("goods", () -> texts(sec).contains("男士纯棉圆领T恤 白色"));
        View countdown = sec.findViewById(R.id.cus_countdown);
        List<String> t = texts(sec);
        // Indices 2, 4 and 6 of the screen's texts are the status lines of the three sessions, in
        // strip order.
        assertEquals(Arrays.asList("已结束", "抢购中", "即将开抢"), Arrays.asList(t.get(2), t.get(4), t.get(6)));
        // the running session is selected and counts down to its end, 90 minutes after the data loaded
        assertEquals("010", highlighted(sec));
        assertEquals(Arrays.asList("距结束", "01"), AppDriver.texts(countdown).subList(0, 2));
        // Texts 13 to 17 are the first good's name, two prices, progress and button. The check
        // depends on the exact order of views.
        assertEquals(Arrays.asList("男士纯棉圆领T恤 白色", "59.00", "129.00", "64.0%", "去抢购"), t.subList(13, 18));
        scrollToEnd(sec, "女士A字半身裙"); // 12 goods, 10 a page

        // Selecting the coming session highlights only it, and its countdown shows the start time.
        // Its goods offer a reminder instead of a buy button.
        assertEquals("001", session(sec, 2, "男士修身弹力牛仔裤"));
        assertTrue(AppDriver.texts(countdown).get(0).endsWith("点开抢"));
        assertTrue(texts(sec).contains("提醒我"));
        assertFalse(texts(sec).contains("男士纯棉圆领T恤 白色"));

        // The ended session shows a single countdown text and no buy buttons. Scrolling to its end
        // reaches the "no more" footer.
        assertEquals("100", session(sec, 0, "男士直筒牛仔裤"));
        assertEquals(Arrays.asList("抢购已结束"), AppDriver.texts(countdown));
        assertTrue(texts(sec).contains("抢购结束"));
        assertFalse(texts(sec).contains("去抢购"));
        scrollToEnd(sec, "没有更多了");
    }

    @Test
    public void memberRemindTogglesOnAndOff() {
        // Logs in as a second member, so the reminder state does not mix with the account other
        // tests use.
        AppDriver.logIn("13800000002", "abc12345");
        Activity sec = open();
        session(sec, 2, "男士修身弹力牛仔裤");
        sec.findViewById(R.id.tv_remind).performClick();
        AppDriver.waitFor("reminder on", () -> texts(sec).contains("取消提醒"));
        assertEquals("开抢前5分钟会提醒您", ShadowToast.getTextOfLatestToast());
        Activity again = open(); // the server keeps it
        // The new screen must show "取消提醒" for the same good, read from the server rather than from
        // the first screen.
        session(again, 2, "取消提醒");
        again.findViewById(R.id.tv_remind).performClick();
        AppDriver.waitFor("reminder off", () -> !texts(again).contains("取消提醒"));
        assertEquals("您已取消开抢提醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestIsSentToLogin() {
        // With no member logged in, the reminder tap shows the "请先登录" toast and starts
        // LoginActivity instead of calling the server.
        AccountTest.logOut();
        Activity sec = open();
        session(sec, 2, "男士修身弹力牛仔裤");
        sec.findViewById(R.id.tv_remind).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(sec).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
