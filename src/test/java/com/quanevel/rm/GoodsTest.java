/*
 * Tests the category tab, the goods lists and the goods detail page against the stub server, with
 * clothes priority 1 set before each test. click and find locate views by visible text or id in a
 * depth-first walk, list waits for a list screen's first page, and sorted checks price order.
 * Screens are opened through MainActivity tabs or links passed to NMEventHandle, and follow picks
 * up the activities they start. Assertions read visible texts, adapter data and the intents the
 * app starts.
 */
package com.quanevel.rm;

import static com.quanevel.rm.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevel.rm.activitys.*;
import com.quanevel.rm.activitys.common.*;
import com.quanevel.rm.api.URL;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.views.dialog.ImagesDialog;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.recycleview.EasyRecyclerView;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.List;
import java.util.function.Function;

/** Jobs 8 and 9: the category tab, goods lists and the goods detail page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Before
    public void setUp() {
        server();
        // Priority 1 by default; the category test switches to 2 to get women's wear first.
        RMSharedPreference.getInstance().setPriorityflat(1);
    }

    static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** Clicks the shown view with the text (a String) or id (an Integer), or its clickable parent. */
    static void click(Object in, Object textOrId) {
        // For an Activity, the search starts at its decor view.
        View v = find(in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in, textOrId);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The match may be a text inside a row, so the click goes to the nearest ancestor with a
        // listener.
        v.performClick();
    }

    static View find(View v, Object textOrId) {
        // Hidden views and their subtrees are skipped, so only what is on screen matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // An Integer matches the view id and a String matches a TextView's text; equals on the
        // other type is false, so one helper serves both.
        if (textOrId.equals(v.getId()) || v instanceof TextView && textOrId.equals(((TextView) v).getText().toString())) return v;
        // Depth-first, so the first match in layout order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), textOrId);
            if (f != null) return f;
        }
        return null;
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity categoryTab() {
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(MainActivity.PAGE_CATEGORY).performClick();
        // Lets the tab's fragment attach.
        advance(100);
        return main;
    }

    private static RecyclerView recycler(Activity a) {
        return ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The list screen's adapter once its first page is in. */
    static <T> RecyclerArrayAdapter<T> list(Activity a) {
        // Waits until the adapter is a RecyclerArrayAdapter with at least one item, then gives the
        // rows 100 ms to bind.
        waitFor("a list", () -> recycler(a).getAdapter() instanceof RecyclerArrayAdapter && ((RecyclerArrayAdapter<?>) recycler(a).getAdapter()).getCount() > 0);
        advance(100);
        // Unchecked cast: T is whatever the caller says the rows hold.
        return (RecyclerArrayAdapter<T>) recycler(a).getAdapter();
    }

    static void scrollToEnd(Activity a) {
        // The tests rely on scrolling to the last item to load the next page.
        recycler(a).scrollToPosition(recycler(a).getAdapter().getItemCount() - 1);
        advance(100);
    }

    /** Whether the prices go up (sign 1) or down (-1). */
    static <T> boolean sorted(List<T> goods, Function<T, Float> price, int sign) {
        // sign flips the comparison, so with -1 a larger later price counts as out of order. For
        // example, prices 10, 8, 8 pass for -1 and fail for 1; equal neighbours pass both ways,
        // and lists of 0 or 1 items always pass.
        for (int i = 1; i < goods.size(); i++) if (sign * Float.compare(price.apply(goods.get(i)), price.apply(goods.get(i - 1))) < 0) return false;
        return true;
    }

    @Test
    public void categoryTabReloadsAfterAnErrorAndOpensTheGoodsOfItsCategories() {
        // Port 1 on loopback, so the first load fails and shows the error view.
        URL.onLineApi = "http://127.0.0.1:1/";
        RMSharedPreference.getInstance().setPriorityflat(2); // women's wear first
        MainActivity main = categoryTab();
        waitFor("error view", () -> texts(main).contains("网络异常，点击重新加载"));
        // Points the API back at the stub server before the retry.
        server();
        click(main, "网络异常，点击重新加载");
        waitFor("women's categories", () -> texts(main).containsAll(List.of("上衣", "裙装", "连衣裙")));
        // The first two texts are the top-level groups, women's first under priority 2.
        assertEquals(List.of("女装", "男装"), texts(main).subList(0, 2));
        click(main, "男装");
        waitFor("men's categories", () -> texts(main).containsAll(List.of("上装", "下装", "T恤", "衬衫", "卫衣")));
        click(main, "下装");
        // Clicking the second left-hand category moves the right-hand pager to page 1.
        assertEquals(1, ((ViewPager) find(main.getWindow().getDecorView(), R.id.vtviewpager)).getCurrentItem());
        click(main, "上装");
        advance(100);
        click(main, R.id.category_top_sdv); // the banner's link goes through the router
        Activity banner = follow(main);
        assertTrue(banner instanceof BoxItemListActivity && texts(banner).contains("男装T恤专场"));
        click(main, "T恤");
        Activity tees = follow(main);
        // Four goods on the category's first page.
        assertEquals(4, list(tees).getCount());
        assertTrue(texts(tees).containsAll(List.of("T恤", "820人已购买", "205人已购买")));
    }

    @Test
    public void activityListSortsByPriceBothWaysAndPages() {
        MainActivity main = main();
        // The link goes through the app's own link handler, which starts the activity list screen
        // that follow picks up.
        NMEventHandle.instance().hanleStr(main, "https://wx.stubshop.com/mall/activity/21?title=为你推荐");
        Activity list = follow(main);
        RecyclerArrayAdapter<BoxGoods> goods = list(list);
        // 15 on the first page and 22 after the second, so the second page adds 7.
        assertEquals(15, goods.getCount());
        // The first tap sorts ascending and the second descending; the count stays at 15, so the
        // list is replaced, not appended.
        click(list, "价格");
        waitFor("ascending", () -> sorted(goods.getAllData(), g -> g.coupon_price, 1) && goods.getCount() == 15);
        click(list, "价格");
        waitFor("descending", () -> sorted(goods.getAllData(), g -> g.coupon_price, -1) && goods.getCount() == 15);
        scrollToEnd(list);
        waitFor("second page", () -> goods.getCount() == 22);
        // Indices 14 to 21 span the page seam: the last item of page one and all of page two must
        // stay in descending order.
        assertTrue(sorted(goods.getAllData().subList(14, 22), g -> g.coupon_price, -1));
        scrollToEnd(list);
        // Position 21 is the last item; the scroll just before makes its holder exist.
        recycler(list).findViewHolderForAdapterPosition(21).itemView.performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link carries the item's id and ord_source active_21, taken from activity 21 in the
        // link above.
        assertEquals("https://wx.mall.example/mall/item/" + goods.getItem(21).id + "?ord_source=active_21", web.getStringExtra("url"));
    }

    @Test
    public void goodsListLinkShowsTaobaoGoodsAndTheirDetail() {
        MainActivity main = main();
        NMEventHandle.instance().hanleStr(main, "quanevel://page/goodsList?name=T恤精选&q=T恤");
        Activity list = follow(main);
        list(list);
        assertTrue(texts(list).containsAll(List.of("T恤精选", "男士宽松印花T恤", "79.00")));
        click(list, "男士宽松印花T恤");
        Activity detail = follow(list);
        waitFor("detail", () -> texts(detail).containsAll(List.of("男士宽松印花T恤", "¥ 79.00", "1/2")));
        // The description loads from the server's desc/102.html, 102 being the goods shown.
        assertEquals(server().baseUrl() + "desc/102.html", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        // a tap on the picture shows it full screen, a long press there saves it
        ViewGroup pager = detail.findViewById(R.id.switchImageViewPager).findViewById(R.id.viewpager);
        // The pager's page at left 0 is the one on screen; clicking it opens the images dialog.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == 0) pager.getChildAt(i).performClick();
        ImagesDialog images = (ImagesDialog) ShadowDialog.getLatestDialog();
        assertTrue(images.isShowing());
        advance(100);
        ((ViewGroup) images.findViewById(R.id.vp_image)).getChildAt(0).performLongClick();
        // The permission is granted before the save button is pressed.
        shadowOf(detail.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        File saved = new File(RMApplication.getInstance().getPrivateCacheDir() + "/Download");
        // Files already there are counted, so a file left by an earlier run does not satisfy the
        // wait.
        int before = saved.exists() ? saved.list().length : 0;
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_saveimage).performClick();
        waitFor("image saved", () -> saved.exists() && saved.list().length > before);
        // buying goes on in the Tmall app: the relay gets the item (or the cart), hands it on and closes
        detail.findViewById(R.id.tv_go_to_tmall).performClick();
        // The Tmall button starts the relay with itemId 102 and page 1; the cart menu below sends
        // page 5.
        Intent relay = shadowOf(detail).getNextStartedActivity();
        assertEquals("102", relay.getStringExtra("itemId"));
        assertEquals(1, relay.getIntExtra("page", 0));
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.carts, 0);
        assertEquals(5, shadowOf(detail).getNextStartedActivity().getIntExtra("page", 0));
        // The relay is built from the very intent the app sent and finishes within 600 ms of
        // looper time.
        Activity dummy = Robolectric.buildActivity(TaoBaoDummyActivity.class, relay).setup().get();
        advance(600);
        assertTrue(dummy.isFinishing());
    }

    @Test
    public void unknownGoodsToastsAndCloses() {
        // An id that the stub server has no goods for.
        Activity detail = Robolectric.buildActivity(TkGoodDetailActivity.class,
                new Intent(RMApplication.getInstance(), TkGoodDetailActivity.class).putExtra("id", "999")).setup().get();
        waitFor("closed", detail::isFinishing);
        // The toast shows the app's load-failure string.
        assertEquals(detail.getString(R.string.label_load_data_faile), ShadowToast.getTextOfLatestToast());
    }
}
