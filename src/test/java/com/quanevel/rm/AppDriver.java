/*
 * Runs the app inside Robolectric against the stub shop server and drives it the way tests need.
 * Each test calls server() first, which sets the app's endpoints and the debounce flag before any
 * activity is built. After that, tests start activities, use waitFor to pump the main looper in 20
 * ms steps until a condition holds, and use follow to build each activity that a started intent
 * names. The server sits in one static field shared by every test in the JVM, while logIn, texts
 * and screenshot work on the views the looper has laid out.
 */
package com.quanevel.rm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qiniu.android.storage.UploadManager;
import com.quanevel.rm.activitys.LoginActivity;
import com.quanevel.rm.api.URL;
import com.quanevel.rm.app.RMApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubShopServer;

/**
 * Drives the app as its user and host do: the stub shop server in place of the shop's backend,
 * activities started the way the app starts them, the main looper run while background calls answer.
 */
public final class AppDriver {
    /**
     * Shared by all tests in the JVM; server() starts it lazily and this class never stops it, so
     * state a test changes on it stays unless the test puts it back.
     */
    private static StubShopServer server;

    private AppDriver() {
    }

    /**
     * Starts the stub shop server once and points the app (its API, chat socket and the Qiniu stand-in) at
     * it. Frames are drawn only when a test lets the clock run, so endless animations don't run the clock
     * away; the
     * app's own services are bound for real, as the system binds them. Butterknife's click debounce is
     * re-armed: the post that re-arms it dies with the test that clicked last.
     */
    public static StubShopServer server() {
        try {
            // The field is not public, so it is set by reflection; set(null, …) works only because
            // the field is static.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field is gone, the test fails here instead of running with clicks that may be
            // debounced away.
            throw new IllegalStateException(e);
        }
        ShadowChoreographer.setPaused(true);
        System.setProperty("robolectric.bindRealServices", "true");
        // Only the first call starts the server; later calls reuse it.
        if (server == null) {
            server = StubShopServer.start();
        }
        // The endpoints are re-pointed on every call, so a test that set the API to an unreachable
        // address gets the server back by calling server() again.
        URL.onLineApi = server.baseUrl();
        URL.chatApi = server.baseUrl();
        UploadManager.uploadUrl = server.baseUrl() + "upload";
        return server;
    }

    /**
     * Runs the main looper until the condition holds, letting its clock go on with real time while
     * background requests answer on other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s wall-clock budget; the looper's own clock moves only through advance(), so real
        // time is what bounds the wait.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round runs 20 ms of looper time before the check, so callbacks posted from
            // network threads get handled; a condition that is already true still costs one step.
            advance(20);
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that comes true in the
            // last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep gives the HTTP threads time to answer, so looper time and wall
                // time each move about 20 ms per round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the clock run on, so posted delays and countdowns fire. */
    public static void advance(long millis) {
        // Runs everything due within the window on the main looper's clock; for example,
        // advance(600) fires a task posted with a 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * The next activity the given one started, created and resumed as the system would; activities
     * that finish at once (the process-warming holders) are passed over.
     */
    public static Activity follow(Activity from) {
        while (true) {
            // Peeks without consuming, so the intent stays queued until the wait succeeds.
            waitFor("an activity started by " + from.getClass().getSimpleName(),
                    () -> shadowOf(from).peekNextStartedActivity() != null);
            // Removes the intent from the queue, so each loop moves on to the next start by the
            // same source; intents started by a finishing activity are not followed.
            Intent intent = shadowOf(from).getNextStartedActivity();
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup() runs create, start, postCreate, resume and visible, as a launch would.
                Activity next = Robolectric.buildActivity(type, intent).setup().get();
                if (!next.isFinishing()) {
                    return next;
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in through the app's own login screen, as a user would (test users: stubs/server). */
    public static void logIn(String phone, String password) {
        // A fresh login screen on each call, left open after login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_protol)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done once the application's user reports the success status.
        waitFor("login", () -> "success".equals(RMApplication.getInstance().getUser_2().login_status));
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Depth-first, parent before children, so the order follows the view tree; a hidden view hides
     * its whole subtree, and empty texts are skipped.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Clamped to 1 px because createBitmap rejects zero sizes, as for a window not yet laid
        // out.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target folders if needed; an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
