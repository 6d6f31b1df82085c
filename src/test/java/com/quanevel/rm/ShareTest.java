/*
 * Drives the app under Robolectric through three sharing paths and checks the screen, the fake
 * server and the result intent. Both share tests open a share relay and wait in board until
 * ShareAction.last holds a non-empty platform list. They then pick a platform with
 * ShareAction.pickForTest and read the shared media, the latest toast, the server's share list and
 * the relay's result. The viewer test opens a goods detail page, taps its second image and saves
 * it from the gallery dialog's long-press popup. It answers the permission request by hand before
 * checking the saved file.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.mine.SettingMaterialActivity;
import com.quanevel.rm.adapters.BaseViewPagerAdapter;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.event.NMEventHandle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 19: sharing from settings and links; the image viewer (native graphics: the gallery decodes the saved image). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** The share relay the activity started, with its board open. */
    private static Activity board(Activity from) {
        // Cleared before following, so a ShareAction left by an earlier test cannot satisfy the
        // wait; the wait then passes only once this relay opens a board with at least one
        // platform.
        ShareAction.last = null;
        Activity share = AppDriver.follow(from);
        AppDriver.waitFor("share board", () -> ShareAction.last != null && ShareAction.last.displayList.length > 0);
        return share;
    }

    @Test
    public void memberSharesAppFromSettingsAndEarnsPoints() {
        AppDriver.logIn("13800000001", "123456");
        // Counted first so the check below reads this share's record at index before, whatever the
        // list already holds.
        int before = AppDriver.server().shares().size();
        SettingMaterialActivity settings = Robolectric.buildActivity(SettingMaterialActivity.class).setup().get();
        settings.findViewById(R.id.pfv_coupon_message).performClick();
        Activity share = board(settings);
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE}, ShareAction.last.displayList);
        ShareAction.pickForTest(SHARE_MEDIA.WEIXIN_CIRCLE);
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.quanevel.rm", ShareAction.last.media.toUrl());
        AppDriver.waitFor("points toast", () -> "分享成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()));
        // The record for the WEIXIN_CIRCLE pick must be appended as exactly this string; its 5
        // matches the points named in the toast.
        assertEquals("10001:5:weixinArea", AppDriver.server().shares().get(before));
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // getBooleanExtra defaults to false, so a missing shareStatus extra fails just as a false
        // one does.
        assertTrue(shadowOf(share).getResultIntent().getBooleanExtra("shareStatus", false));
    }

    @Test
    public void guestSharesMiniProgramCardFromLink() {
        AccountTest.logOut();
        int before = AppDriver.server().shares().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NMEventHandle.instance().hanleStr(main, "quanevel://action/share?type=5&imgUrl=" + AppDriver.server().baseUrl() + "img/goods101.png"
                + "&item={\"info\":\"纯棉好穿\",\"title\":\"白T恤\",\"type\":3,\"xcxCard\":true,\"link\":\"https://wx.stubshop.com/mall/item/101\"}", true);
        Activity share = board(main);
        ShareAction.pickForTest(SHARE_MEDIA.WEIXIN);
        UMMin card = (UMMin) ShareAction.last.media;
        assertEquals("白T恤", card.getTitle());
        assertEquals("/pages/index/index?redirect=https%3A%2F%2Fwx.stubshop.com%2Fmall%2Fitem%2F101", card.getPath());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A second of simulated time passes before counting, so a late server record would still
        // be caught; a guest share must add none.
        AppDriver.advance(1000);
        assertEquals(before, AppDriver.server().shares().size());
        assertTrue(shadowOf(share).getResultIntent().getBooleanExtra("shareStatus", false));
    }

    @Test
    public void imageSavedFromTheViewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SkipActivityService.toTBGoodsDetailAct(main, "101", "");
        Activity detail = AppDriver.follow(main);
        AppDriver.waitFor("detail", () -> AppDriver.texts(detail.getWindow().getDecorView()).contains("男士纯棉圆领T恤 白色"));
        ViewPager pager = detail.findViewById(R.id.switchImageViewPager).findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        AppDriver.advance(100);
        shown(pager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager images = dialog.findViewById(R.id.vp_image);
        assertEquals(1, images.getCurrentItem());
        AppDriver.advance(500);
        View page = ((BaseViewPagerAdapter<?>) images.getAdapter()).getCurrentItem();
        page.performLongClick();
        // The long press opens a popup window, so its save button is found through the
        // application's latest popup rather than through the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_saveimage).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.privacy_tip).getVisibility());
        // the platform asks the user; the user allows
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        String[] perms = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perms)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[perms.length]));
        AppDriver.waitFor("saved", () -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        // The privacy tip, visible while the request was open, must be gone once saving ends.
        assertEquals(View.GONE, dialog.findViewById(R.id.privacy_tip).getVisibility());
        File[] saved = new File(RMApplication.getInstance().getPrivateCacheDir() + "/Download").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg") && saved[0].length() > 0);
    }

    /** The page of the pager that is on screen. */
    private static View shown(ViewPager pager) {
        // Pages are matched by position, not by child index: the shown page is the child whose
        // left edge equals the scroll offset. With pages w wide and item 1 current, that is the
        // child at left w. Gives null when no child lines up.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        return null;
    }
}
