/*
 * Walks the app from the splash screen through to the main tabs against the stub server, recording
 * each screen along the way. show() advances the looper, saves a numbered screenshot, and prints
 * the screen's visible texts. The shot counter prefixes each file name, so the screenshots sort in
 * the order the flow reached them.
 */
package com.quanevel.rm;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quanevel.rm.activitys.splash.SplashActivity;
import com.quanevel.rm.common.RMSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start command (see README): Robolectric hosts the app as a device would. The stub shop server
 * stands in for the shop; the app is launched from its launcher activity and follows its own flow, a
 * user's taps where it waits for one. Each screen reached is printed and saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Screenshots taken so far in this run; the next file gets prefix 1-, then 2-, and so on.
     */
    private int shot;

    private void show(Activity activity, String what) throws Exception {
        // 100 ms of posted work runs first, so the shot shows the settled screen.
        AppDriver.advance(100);
        File file = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        AppDriver.screenshot(activity, file);
        System.out.println("== " + activity.getClass().getName() + (what.isEmpty() ? "" : " (" + what + ")"));
        System.out.println("   texts: " + AppDriver.texts(activity.getWindow().getDecorView()));
        System.out.println("   screenshot: " + file);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stub shop server at " + AppDriver.server().baseUrl());
        // Clears the stored consent so the splash shows its dialog on every run.
        RMSharedPreference.getInstance().setValue("isAgreei", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "consent dialog");
        System.out.println("   dialog: " + AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        // One shot per intro page, with the page count taken from the pager's adapter.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            show(splash, "intro page " + (i + 1));
        }
        splash.findViewById(R.id.enter_confirm).performClick();
        Activity screen = AppDriver.follow(splash);
        show(screen, "asks the server for the start-up config");
        screen = AppDriver.follow(screen);
        show(screen, "");
        // The screen after the config step is either MainActivity or one more screen before it; in
        // the second case one more follow is taken.
        if (!(screen instanceof com.quanevel.rm.activitys.MainActivity)) {
            screen = AppDriver.follow(screen);
            show(screen, "");
        }
        ViewGroup tabs = screen.findViewById(R.id.ll_tabs);
        // Each tab is clicked in turn, with 1.5 s of looper time for its content to load.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            AppDriver.advance(1500);
            show(screen, "tab " + (i + 1));
        }
    }
}
