/*
 * Drives the real account screens under Robolectric against the stub server from AppDriver. It
 * uses MineTest's open and tap helpers and reads results from toasts, shared preferences and the
 * application's user objects. setUp clears the saved SMS time so that the first code request in a
 * test is not refused as too soon, and it logs out so that every test starts as a guest. Tests
 * that log in or change a password undo that at their end, so later tests find the usual password
 * and a guest session.
 */
package com.quanevel.rm;

import static com.quanevel.rm.MineTest.open;
import static com.quanevel.rm.MineTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.quanevel.rm.activitys.*;
import com.quanevel.rm.activitys.mine.SettingMaterialActivity;
import com.quanevel.rm.api.URL;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.common.RMSharedPreference;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubShopServer;

/** Job 13: password, one-key and WeChat login, register, find and modify password, logout, close account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        RMSharedPreference.getInstance().saveLastSmsTime(0);
        logOut();
    }

    static boolean loggedIn() {
        // Login state is read from the application's user object; calling equals on the literal
        // stays null-safe when no status is set.
        return "success".equals(RMApplication.getInstance().getUser_2().login_status);
    }

    /** Logs out through the settings' login row and its dialog. */
    static void logOut() {
        // Already a guest, so there is nothing to open, which keeps setUp short after a test that
        // logged out.
        if (!loggedIn()) return;
        Activity settings = open(SettingMaterialActivity.class);
        tap(settings, R.id.rl_login);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Polls until the user object reports the logout, since the click does not finish it at
        // once.
        AppDriver.waitFor("logout", () -> !loggedIn());
    }

    private static void type(Activity a, int id, String s) {
        // Fields wrapped in a TextInputLayout are filled through their inner EditText; any other
        // id must be a TextView.
        View v = a.findViewById(id);
        (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (TextView) v).setText(s);
    }

    /**
     * The login screens refuse to log in while this box is unticked, as the refusal test checks.
     */
    private static Activity tick(Activity a, boolean on) {
        ((CheckBox) a.findViewById(R.id.cb_protol)).setChecked(on);
        return a;
    }

    private static void logIn(Activity login, boolean tick, String phone, String pwd) {
        // The box is always set explicitly, so a state left on the screen by an earlier attempt
        // does not carry over.
        tick(login, tick);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_psd, pwd);
        tap(login, R.id.btn_login);
    }

    private static String toast() {
        // Only the latest toast is read, so each check has to follow the action that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginFromTheOneKeyScreenShowsTheMemberThenLogoutShowsTheGuest() {
        MainActivity main = open(MainActivity.class);
        View mine = MineTest.tab(main, 3);
        // Waiting for the counters lets the guest page finish loading before its texts are
        // compared.
        AppDriver.waitFor("guest counters", () -> MineTest.text(mine, R.id.tv_count_collection).equals("0"));
        assertEquals("[登录/注册, 登录后享受更多专属服务, 0, 收藏, 0, 足迹, 0, 优惠券]", AppDriver.texts(mine).subList(0, 8).toString());
        tap(mine, R.id.mine_collection);
        // As a guest, the collection entry leads to the one-key login screen instead of the
        // collection.
        assertEquals("OneKeyLoginActivity", MineTest.next(main));
        tap(mine, R.id.tv_user_name);
        Activity oneKey = AppDriver.follow(main);
        tap(oneKey, R.id.account_login);
        Activity login = AppDriver.follow(oneKey);
        logIn(login, true, "13800000002", "abc12345");
        AppDriver.waitFor("login done", login::isFinishing);
        AppDriver.waitFor("member header", () -> MineTest.text(mine, R.id.tv_user_name).equals("苏小裙"));
        // The member id stored after login must be the one for this account.
        assertEquals(10002, RMSharedPreference.getInstance().getIntValue("memerId_l"));

        tap(mine, R.id.iv_setting);
        Activity settings = AppDriver.follow(main);
        tap(settings, R.id.pfv_logout);
        Activity close = AppDriver.follow(settings);
        tap(close, R.id.lt_close);
        // Walks from settings through the close-account screen to its next step, then clicks the
        // first clickable span in the description, which must open the chat screen.
        TextView des = AppDriver.follow(close).findViewById(R.id.tv_excute_des);
        ((Spanned) des.getText()).getSpans(0, des.length(), ClickableSpan.class)[0].onClick(des);
        assertEquals("mine.ChatActivity", MineTest.next((Activity) des.getContext()));

        // Back on the settings screen, still open, the login row now logs out once the dialog's
        // positive button is pressed.
        tap(settings, R.id.rl_login);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitFor("guest header", () -> MineTest.text(mine, R.id.tv_user_name).equals("登录/注册"));
        assertEquals("登录", MineTest.text(settings.getWindow().getDecorView(), R.id.tv_login));
    }

    @Test
    public void loginIsRefusedWithoutTheBoxOrWithABadPhoneOrAWrongPassword() {
        Activity login = open(LoginActivity.class);
        // Three refusals in order: unticked box, then a ten-digit phone, then a wrong password.
        // The first two toasts are read at once; the third is waited for because it comes from the
        // server.
        logIn(login, false, "13800000001", "123456");
        assertEquals(login.getString(R.string.warning_select), toast());
        logIn(login, true, "1380000000", "123456");
        assertEquals("手机号格式不正确", toast());
        logIn(login, true, "13800000001", "654321");
        AppDriver.waitFor("server's error", () -> "密码错误".equals(toast()));
        // No attempt may log in or close the screen.
        assertFalse(loggedIn() || login.isFinishing());
    }

    @Test
    public void oneKeyAndFirstWeChatLogin() {
        Activity oneKey = tick(open(OneKeyLoginActivity.class), true);
        tap(oneKey, R.id.onekey_login);
        // With no test token set, one-key login shows its unavailable message.
        assertEquals("一键登录不可用，请使用账号登录", toast());
        UMVerifyHelper.setTestToken("onekey-13800000001");
        tap(oneKey, R.id.onekey_login);
        // Cleared straight after the tap so that no later test inherits the token.
        UMVerifyHelper.setTestToken(null);
        AppDriver.waitFor("one-key login", oneKey::isFinishing);
        assertEquals(10001, RMApplication.getInstance().getUser_2().member_id);

        logOut();
        Activity second = tick(open(OneKeyLoginActivity.class), true);
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-new-openid");
        profile.put("access_token", "wx-token");
        profile.put("name", "微信新人");
        profile.put("iconurl", server.baseUrl() + "img/wx.png");
        // An openid the server has not seen, so this is a first WeChat login, and the profile name
        // must become the nickname.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, profile);
        tap(second, R.id.btn_weixin);
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
        AppDriver.waitFor("WeChat login", second::isFinishing);
        assertEquals("微信新人", RMApplication.getInstance().getUserInfo().nickname);
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() {
        Activity login = open(LoginActivity.class);
        tap(login, R.id.tv_register_now);
        Activity register = AppDriver.follow(login);
        String phone = "13900000009";
        type(register, R.id.til_username, phone);
        tap(register, R.id.btn_check_code);
        // The code is taken from the stub server once it has been issued, not from a fixed value.
        AppDriver.waitFor("code sent", () -> server.smsCode(phone) != null);
        type(register, R.id.til_check_code, server.smsCode(phone));
        type(register, R.id.til_psd, "pw135790");
        tap(register, R.id.btn_confirm);
        AppDriver.waitFor("registered", register::isFinishing);
        // Robolectric does not deliver activity results by itself, so the register screen's result
        // is handed to login here, and login then finishes as logged in.
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        AppDriver.waitFor("logged in", login::isFinishing);
        // A new account's nickname starts as its phone number.
        assertEquals(phone, RMApplication.getInstance().getUserInfo().nickname);
        logOut();
        // Logging in again from a guest state shows that the password was stored.
        AppDriver.logIn(phone, "pw135790");
    }

    /** Sets 13800000002's password anew by SMS code, then back to abc12345 in the settings. */
    @Test
    public void findPasswordThenModifyItBack() {
        Activity login = open(LoginActivity.class);
        tap(login, R.id.tv_forgot_psd);
        Activity find = AppDriver.follow(login);
        type(find, R.id.til_username, "13800000002");
        tap(find, R.id.btn_check_code);
        AppDriver.waitFor("code sent", () -> server.smsCode("13800000002") != null);
        // A second request right after the first must be refused as too fast; this is why setUp
        // clears the last SMS time.
        tap(find, R.id.btn_check_code);
        assertTrue(toast(), toast().startsWith("短信验证码请求过快"));
        type(find, R.id.til_check_code, server.smsCode("13800000002"));
        type(find, R.id.til_psd, "new24680");
        tap(find, R.id.btn_confirm);
        AppDriver.waitFor("reset", find::isFinishing);

        // The new password must work before it is changed back.
        AppDriver.logIn("13800000002", "new24680");
        Activity settings = open(SettingMaterialActivity.class);
        tap(settings, R.id.pfv_modify_psd);
        Activity modify = AppDriver.follow(settings);
        type(modify, R.id.til_old_psd, "new24680");
        type(modify, R.id.til_new_psd, "abc12345");
        type(modify, R.id.til_seconds_new_psd, "abc12346");
        tap(modify, R.id.btn_confirm);
        // A mismatched confirmation is refused with a toast, and the screen stays open.
        AppDriver.waitFor("mismatch", () -> "两次输入的密码不一致".equals(toast()));
        type(modify, R.id.til_seconds_new_psd, "abc12345");
        // the button takes one click in 2 s; a request that fails leaves it working
        URL.onLineApi = "http://127.0.0.1:1/";
        // Waits out the 2 s click guard, plus 100 ms, before the click that is meant to fail.
        long t = System.currentTimeMillis() + 2100;
        AppDriver.waitFor("the button again", () -> System.currentTimeMillis() > t);
        tap(modify, R.id.btn_confirm);
        // Gives the failed try a second to end before the real server is restored.
        long failed = System.currentTimeMillis() + 1000;
        AppDriver.waitFor("the try failed", () -> System.currentTimeMillis() > failed);
        URL.onLineApi = server.baseUrl();
        // Clicks on every poll until the screen closes, since a click may land inside the 2 s
        // guard.
        AppDriver.waitFor("modified", () -> { tap(modify, R.id.btn_confirm); return modify.isFinishing(); });
        // Restores the usual password so that other tests can still log in with it.
        logOut();
        AppDriver.logIn("13800000002", "abc12345");
    }
}
