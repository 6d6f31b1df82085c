/*
 * Tests the outfit gallery tab in MainActivity. shownList finds the category list in view by the
 * child fragment's user-visible hint, and shownCount turns it into an item count that waitFor
 * polls as pages load. The test checks visible texts and counts while it switches categories,
 * pages, refreshes, and posts a clothes-preference event.
 */
package com.quanevel.rm;

import static com.quanevel.rm.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.commonview.XBanner;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.WebActivity;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.v2.displays.DisplayFragment;
import com.quanevel.rm.v2.displays.content.DisplayConFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Job 7: the outfit gallery tab. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The outfit list of the category in view. */
    private static RecyclerView shownList(DisplayFragment gallery) {
        // The pager keeps several category fragments alive at once; only the one with the visible
        // hint is the category on screen.
        for (Fragment f : gallery.getChildFragmentManager().getFragments())
            if (f instanceof DisplayConFragment && f.getUserVisibleHint()) return f.getView().findViewById(R.id.recyclerview);
        return null;
    }

    private static int shownCount(DisplayFragment g) {
        // -1 while no category list is in view, so a wait for any count cannot pass early.
        return shownList(g) == null ? -1 : shownList(g).getAdapter().getItemCount();
    }

    @Test
    public void galleryTabShowsCategoriesAndPagedOutfits() {
        RMSharedPreference.getInstance().setValue("hasPopup", true);
        ActivityController<MainActivity> c = HomeTest.main();
        MainActivity main = c.get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(MainActivity.PAGE_CLASSROOM).performClick();
        AppDriver.advance(100);
        // Looked up by its tag; the cast fails the test if another fragment holds that tag.
        DisplayFragment gallery = (DisplayFragment) main.getSupportFragmentManager().findFragmentByTag("frag2");
        // The first category has two outfits.
        AppDriver.waitFor("first category's outfits", () -> shownCount(gallery) == 2);
        AppDriver.advance(500);
        assertTrue(texts(gallery.getView()).toString(), texts(gallery.getView()).containsAll(Arrays.asList("通勤", "休闲",
                "周一通勤：衬衫配直筒裤", "干净利落的上班装", "男士牛津纺长袖衬衫", "男士束脚休闲裤")));
        // autoLoadMore() returns false here, which the test reads as no further page.
        assertFalse("all shown: nothing more to load", gallery.getRefreshlayout().autoLoadMore());
        // Banner: the outfit's picture, then its two goods'.
        RecyclerView list = shownList(gallery);
        // 3 is the outfit's picture plus its two goods.
        assertEquals(3, ((XBanner) list.getChildAt(0).findViewById(R.id.item_xbanner)).getRealCount());
        RecyclerView goods = list.getChildAt(0).findViewById(R.id.recyclerview);
        // Tapping the first goods opens WebActivity on item 105's page.
        goods.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("mall/item/105"));

        ((ViewGroup) gallery.getView().<ViewGroup>findViewById(R.id.rmslidingtablyt).getChildAt(0)).getChildAt(1).performClick();
        // The second category shows 10 on its first page and 11 once load-more adds the second
        // page.
        AppDriver.waitFor("second category's first page", () -> shownCount(gallery) == 10);
        gallery.getRefreshlayout().autoLoadMore();
        AppDriver.waitFor("second page", () -> shownCount(gallery) == 11);
        // Waits for the layout to go idle, so the refresh that follows starts from that state.
        AppDriver.waitFor("load-more finished", () -> gallery.getRefreshlayout().getState() == RefreshState.None);
        gallery.getRefreshlayout().autoRefresh();
        // A refresh drops the second page, bringing the count back to 10.
        AppDriver.waitFor("first page again", () -> shownCount(gallery) == 10);

        // A new clothes preference (event 505, as the settings post it) brings that priority's categories.
        EventBusUtil.postEvent(505, 2);
        AppDriver.waitFor("women's categories", () -> texts(gallery.getView()).containsAll(Arrays.asList("约会", "度假", "碎花裙约会装")));
        // Takes the activity down through its lifecycle at the end of the test.
        c.pause().stop().destroy();
    }
}
