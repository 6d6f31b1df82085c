/*
 * Walks the first launch: the splash screen's consent dialog, its intro pager, then
 * InitialActivity. InitialActivity leads to the ad screen when the fake server has a splash image
 * and otherwise straight to MainActivity. freshInstall undoes the agreement, the splash flag and
 * the push handler before each test, since all three outlive a test in this process. consent() and
 * agreeAndEnter() rely on that reset to find the consent dialog on a new SplashActivity. Simulated
 * time is moved with AppDriver.advance wherever a screen hands on after a delay.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.splash.ADActivity;
import com.quanevel.rm.activitys.splash.InitialActivity;
import com.quanevel.rm.activitys.splash.SplashActivity;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.v2.home.HomeFramentV2;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: consent, intro pages, start-up config, splash ad, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * A fresh install: nothing agreed, the intro not seen and push not set up yet (the preferences and
     * the push agent outlive a test in this process; an agreed start sets push up on a thread of its own).
     */
    @Before
    public void freshInstall() {
        AppDriver.server();
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // After an agreed run, push setup may still be running on its own thread; waiting for its
        // handler first keeps it from setting one after the null below.
        if (RMSharedPreference.getInstance().getBooleanValue("isAgreei", false)) {
            AppDriver.waitFor("push set up at start", () -> push.getMessageHandler() != null);
        }
        push.setMessageHandler(null);
        RMSharedPreference.getInstance().setValue("isAgreei", false);
        RMSharedPreference.getInstance().setIsexcuteSplash(false);
    }

    private static MaterialDialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a message rather than a ClassCastException when the latest dialog is of
        // another kind or no longer showing.
        assertTrue("consent dialog shown", dialog instanceof MaterialDialog && dialog.isShowing());
        return (MaterialDialog) dialog;
    }

    /** Agrees on the splash screen and walks the intro pages to their enter button. */
    private static Activity agreeAndEnter() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consent().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(RMSharedPreference.getInstance().getBooleanValue("isAgreei", false));
        // Agreeing starts push setup on its own thread; waiting here lets it finish inside this
        // test.
        AppDriver.waitFor("push handlers", () -> PushAgent.getInstance(splash).getMessageHandler() != null);
        ViewPager pager = splash.findViewById(R.id.viewpager);
        // Jumps to the last intro page: a count of 3 gives index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // The enter button is looked up again after the wait, since it need not exist right after
        // the page change.
        AppDriver.waitFor("intro pages", () -> splash.findViewById(R.id.enter_confirm) != null);
        splash.findViewById(R.id.enter_confirm).performClick();
        return AppDriver.follow(splash);
    }

    @Test
    public void withSplashImageGoesThroughTheAdToMain() {
        AppDriver.server().setSplashImage("img/splash.png");
        Activity initial = agreeAndEnter();
        assertTrue(initial instanceof InitialActivity);
        AppDriver.advance(600);
        Activity ad = AppDriver.follow(initial);
        assertTrue(ad.getClass().getName(), ad instanceof ADActivity);
        AppDriver.advance(1000);
        // After one second the countdown must read 4 in the label_seconds_symbol format; the full
        // text list serves as the failure message.
        assertTrue(AppDriver.texts(ad.getWindow().getDecorView()).toString(),
                AppDriver.texts(ad.getWindow().getDecorView()).contains(ad.getString(R.string.label_seconds_symbol, 4)));
        ad.findViewById(R.id.tv_jump).performClick();
        Activity main = AppDriver.follow(ad);
        assertTrue(main instanceof MainActivity);
        // The home tab is the fragment tagged frag0; being created is not enough, it must be added
        // and not hidden.
        Fragment home = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("frag0");
        assertTrue(home instanceof HomeFramentV2 && home.isAdded() && !home.isHidden());
    }

    @Test
    public void withoutSplashImageGoesStraightToMain() {
        AppDriver.server().setSplashImage(null);
        Activity initial = agreeAndEnter();
        AppDriver.advance(600);
        assertTrue(AppDriver.follow(initial) instanceof MainActivity);
        // This second launch comes after the first one agreed and passed the intro, so it must go
        // straight to InitialActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("a second launch skips the intro", AppDriver.follow(again) instanceof InitialActivity);
    }

    @Test
    public void refusingTwiceCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consent().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(splash.getString(R.string.warning_tip), ShadowToast.getTextOfLatestToast());
        // The first refusal only warns and leaves a consent dialog showing, which consent() finds
        // again; the second refusal finishes the activity.
        consent().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
    }
}
