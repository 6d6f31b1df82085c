/*
 * Tests the profile screen a member reaches from the header of the mine tab. Before each test,
 * setUp starts the server, logs in, and reads the profile from UserApi with blockingFirst. That
 * copy is kept in seeded, and restore posts its nickname, gender and picture back after the test
 * so edits do not leak. openProfile goes from Main through the mine tab to UserInfoActivity, and
 * editNick fills the nickname dialog. Both search views with the depth-first find.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.SelectPicActivity;
import com.quanevel.rm.activitys.mine.UserInfoActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.UserInfo;
import com.quanevel.rm.net.service.RetrofitService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Job 15: the member's profile screen, from the mine tab's header. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void member() {
        AppDriver.server();
        AppDriver.logIn("13800000001", "123456");
        // blockingFirst waits for the first response, so seeded is filled before the test body
        // runs.
        seeded = RetrofitService.getInstance().getApiService(UserApi.class).getUserInfo().blockingFirst().data.userInfo;
    }

    private UserInfo seeded;

    /** Puts back the seeded profile other tests count on. */
    @After
    public void restore() {
        // Map.of rejects null values, so this relies on the seeded nickname and picture being
        // present. The gender int is turned into a String by concatenation, as the post takes
        // strings.
        RetrofitService.getInstance().getApiService(UserApi.class).postUserInfo(Map.of(
                "nickName", seeded.nickname, "user_sex", "" + seeded.gender, "user_pic", seeded.figureurl)).blockingFirst();
    }

    /** Main, mine tab, header: the profile screen once it has shown the server's nickname. */
    private static UserInfoActivity openProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(MainActivity.PAGE_MIME).performClick();
        AppDriver.advance(100);
        main.findViewById(R.id.iv_head_icon).performClick();
        UserInfoActivity info = (UserInfoActivity) AppDriver.follow(main);
        // The nickname row holds two texts only once its value has been filled, so the screen has
        // shown the server's profile before the test acts.
        AppDriver.waitFor("profile", () -> AppDriver.texts(info.findViewById(R.id.rl_nickname)).size() == 2);
        return info;
    }

    /** Types the nickname into the screen's edit dialog and confirms. */
    private static void editNick(UserInfoActivity info, String nick) {
        info.findViewById(R.id.rl_nickname).performClick();
        AppDriver.advance(50);
        // The 50 ms advance lets the click's dialog show, so the latest dialog is the nickname
        // editor.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(edit.getWindow().getDecorView(), v -> v instanceof EditText)).setText(nick);
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The first view under root that passes the test, depth first. */
    private static View find(View root, Predicate<View> test) {
        // The root is tested before its children, and views that are not ViewGroups skip the loop.
        // With no match the result is null, and callers dereference it directly, so a miss
        // surfaces as a NullPointerException.
        if (test.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void nicknameAndGenderAreSavedAndShownAgain() {
        UserInfoActivity info = openProfile();
        // A suffix from 0 to 999, such as "新昵称417", makes the new nickname differ from the seeded
        // one, so the wait cannot pass on the old value.
        String nick = "新昵称" + System.nanoTime() % 1000;
        editNick(info, nick);
        AppDriver.waitFor("nickname saved", () -> nick.equals(RMApplication.getInstance().getUserInfo().nickname));
        info.findViewById(R.id.rl_gender).performClick();
        AppDriver.advance(50);
        OptionPicker genders = (OptionPicker) ShadowDialog.getLatestDialog();
        // Wheel item 2 is then confirmed with the "确定" button. It saves gender 2, which the
        // reopened screen shows as "女".
        shadowOf(genders.getWheelView()).performItemClick(2);
        find(genders.getWindow().getDecorView(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        AppDriver.waitFor("gender saved", () -> RMApplication.getInstance().getUserInfo().gender == 2);
        // Finishing forces the second openProfile to build a new screen that reads the profile
        // again.
        info.finish();

        UserInfoActivity again = openProfile();
        assertEquals(nick, AppDriver.texts(again.findViewById(R.id.tv_nickname)).get(0));
        assertEquals("女", AppDriver.texts(again.findViewById(R.id.tv_gender)).get(0));
    }

    @Test
    public void nicknameTheServerRefusesIsNotKept() {
        UserInfoActivity info = openProfile();
        String before = AppDriver.texts(info.findViewById(R.id.tv_nickname)).get(0);
        // This nickname is 21 characters long. The server refuses it, the screen shows the "保存失败"
        // toast and puts the earlier nickname back.
        editNick(info, "一二三四五六七八九十一二三四五六七八九十一");
        AppDriver.waitFor("refusal", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.waitFor("stored nickname again", () -> AppDriver.texts(info.findViewById(R.id.tv_nickname)).equals(List.of(before)));
    }

    @Test
    public void pickedAvatarIsUploadedAndServed() throws Exception {
        UserInfoActivity info = openProfile();
        info.findViewById(R.id.rl_avatar).performClick();
        // peek leaves the intent queued for follow, and keeps it so the picker's result can be
        // answered with it below.
        Intent toPicker = shadowOf(info).peekNextStartedActivityForResult().intent;
        SelectPicActivity picker = (SelectPicActivity) AppDriver.follow(info);
        // Once up, the picker starts the gallery for a result, and this intent is needed to answer
        // that request.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        File photo = new File(picker.getCacheDir(), "me.jpg");
        byte[] bytes = "avatar-bytes-0123456789".getBytes();
        Files.write(photo.toPath(), bytes);
        // The gallery is answered with a file Uri to the written photo. The picker's own result is
        // then handed back to the profile screen as if the picker had returned.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // "" + turns a null figureurl into "null", so contains never throws while the upload is
        // pending.
        AppDriver.waitFor("avatar saved", () -> ("" + RMApplication.getInstance().getUserInfo().figureurl).contains("head_picture/"));
        String url = RetrofitService.getInstance().getApiService(UserApi.class).getUserInfo().blockingFirst().data.userInfo.figureurl;
        assertEquals(RMApplication.getInstance().getUserInfo().figureurl, url);
        // Downloading the served URL and comparing bytes shows the server stored the exact file
        // that was picked.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
