/*
 * Tests the mine tab's collection and view-history screens as a logged-in member against the
 * shared stub server. fromMine opens MainActivity, switches to the mine tab, clicks an entry and
 * follows to the screen it opens. The tests then wait on visible texts and check the server
 * through the app's own Retrofit APIs. Because the server outlives each test, restore() runs after
 * every test: it calls the collection endpoints for goods 101 and article 1 and fetches goods 109,
 * 102 and 113, so the outcome does not depend on test order.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.common.TkGoodDetailActivity;
import com.quanevel.rm.api.CollectionApi;
import com.quanevel.rm.api.GoodsApi;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.fragments.collection.ArticleCollectionFragment;
import com.quanevel.rm.fragments.collection.CollectionFragment;
import com.quanevel.rm.fragments.collection.SingleGoodsCollectionFragment;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.views.recycleview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/** Jobs 16 and 17: the member's collections and view history, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * Goods names as the server lists them; the detail links below show that DRESS is item 117.
     */
    private static final String TEE = "男士纯棉圆领T恤 白色", DRESS = "女士碎花连衣裙", SHIRT = "男士牛津纺长袖衬衫";

    @Before
    public void member() {
        // The app is pointed at the server before login, since logIn goes through the login screen
        // over HTTP.
        AppDriver.server();
        AppDriver.logIn("13800000001", "123456");
    }

    /** Puts back the seeded likes and history that other tests count on. */
    @After
    public void restore() {
        // blockingFirst makes each call finish before the next test starts.
        RetrofitService.getInstance().getApiService(CollectionApi.class).deleCollectionSingleGood(Map.<String, Object>of("id", 101, "add", true)).blockingFirst();
        RetrofitService.getInstance().getApiService(CollectionApi.class).addArticleCollection(1).blockingFirst();
        for (int id : new int[]{109, 102, 113}) {
            RetrofitService.getInstance().getApiService(GoodsApi.class).getTBGoodsDetail(Map.<String, Object>of("numIid", id)).blockingFirst();
        }
    }

    /** Main, mine tab, then a click on the entry: the screen it opens. */
    private static Activity fromMine(int entry) {
        // A new MainActivity on each call; the mine tab is picked by its index in the tab bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(MainActivity.PAGE_MIME).performClick();
        // Lets the tab's fragment attach before the entry view is looked up.
        AppDriver.advance(100);
        main.findViewById(entry).performClick();
        return AppDriver.follow(main);
    }

    private static List<String> shown(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    private static void confirm() {
        // Gives the dialog time to show; the latest dialog is taken to be the confirmation.
        AppDriver.advance(50);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void collectionTabsListAndDeleteRemovesTheRow() {
        Activity collection = fromMine(R.id.mine_collection);
        // The first tab lists liked goods; the third (index 2) holds the saved article, which is
        // checked by two of its texts.
        AppDriver.waitFor("liked goods", () -> shown(collection).containsAll(List.of(TEE, DRESS, "周末白T牛仔")));
        ViewPager pager = collection.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        AppDriver.waitFor("saved article", () -> shown(collection).containsAll(List.of("穿搭小编", "1520")));
        pager.setCurrentItem(0);
        AppDriver.advance(100);

        ((Toolbar) collection.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.edit, 0);
        // Edit mode is turned on before the row's delete button is clicked.
        AppDriver.advance(100);
        // The list is reached through the fragments, not the activity, because the pager's tabs
        // each hold a view with this id.
        RecyclerView rows = ((EasyRecyclerView) tab(collection, SingleGoodsCollectionFragment.class).findViewById(R.id.recyclerView)).getRecyclerView();
        // The row is picked by its texts, not its position, so seed order does not matter; get()
        // fails the test if no row shows TEE.
        IntStream.range(0, rows.getChildCount()).mapToObj(rows::getChildAt).filter(v -> AppDriver.texts(v).contains(TEE))
                .findFirst().get().findViewById(R.id.iv_delete).performClick();
        confirm();
        // Both halves must hold, TEE gone and DRESS still shown, so a list that is empty or
        // reloading does not pass.
        AppDriver.waitFor("row removed", () -> !shown(collection).contains(TEE) && shown(collection).contains(DRESS));
        // On the server, the liked single goods no longer include id 101, the TEE row.
        assertTrue(RetrofitService.getInstance().getApiService(CollectionApi.class).getCollectionGoodsList(Map.<String, Object>of("page", 1, "single", 1)).blockingFirst().data.stream().noneMatch(g -> g.id == 101));
        IntStream.range(0, rows.getChildCount()).mapToObj(rows::getChildAt).filter(v -> AppDriver.texts(v).contains(DRESS))
                .findFirst().get().performClick();
        // The ord_source suffix tells a detail opened from collections (save) from one opened from
        // history.
        assertTrue(detailLink(collection).endsWith("/mall/item/117?ord_source=save"));

        pager.setCurrentItem(2);
        AppDriver.advance(100);
        // Only one article is saved, so the tab's first delete button is the right one.
        tab(collection, ArticleCollectionFragment.class).findViewById(R.id.iv_delete).performClick();
        confirm();
        AppDriver.waitFor("article removed", () -> !shown(collection).contains("1520"));
        // An empty server list shows the deletion reached the server; restore() adds the article
        // back.
        assertTrue(RetrofitService.getInstance().getApiService(CollectionApi.class).getArticleCollectionLis(new HashMap<>()).blockingFirst().data.isEmpty());
    }

    /** The view of the collections' tab of the given type. */
    private static View tab(Activity collection, Class<? extends Fragment> type) {
        // Two levels deep: the CollectionFragment in the activity, then its child fragment of the
        // wanted type; get() throws if either is missing.
        return ((FragmentActivity) collection).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectionFragment).findFirst().get()
                .getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    private static String detailLink(Activity from) {
        // Consumes the next started intent, so each call reads a new one.
        return shadowOf(from).getNextStartedActivity().getStringExtra("url");
    }

    /** Views a goods detail as the goods list opens it (SkipActivityService.toTBGoodsDetailAct). */
    private static void view(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TkGoodDetailActivity.class).putExtra("id", "" + id);
        TkGoodDetailActivity detail = Robolectric.buildActivity(TkGoodDetailActivity.class, intent).setup().get();
        // The detail is ready once its info view shows exactly one text; it is then finished so it
        // does not stay running.
        AppDriver.waitFor("goods detail", () -> AppDriver.texts(detail.findViewById(R.id.tv_info)).size() == 1);
        detail.finish();
    }

    @Test
    public void historyListsViewedGoodsDeletesARowAndClears() {
        // 117 is viewed last, so it heads the history: the first row's link below points to 117,
        // and deleting that row removes DRESS.
        view(105);
        view(117);
        Activity history = fromMine(R.id.mine_viewhistory);
        AppDriver.waitFor("history", () -> shown(history).containsAll(List.of(DRESS, SHIRT)));

        // findViewById returns the first row.
        history.findViewById(R.id.rl_contentItem).performClick();
        assertTrue(detailLink(history).endsWith("/mall/item/117?ord_source=history"));
        history.findViewById(R.id.tv_delte).performClick();
        AppDriver.waitFor("row deleted", () -> !shown(history).contains(DRESS));
        assertTrue(shown(history).contains(SHIRT));

        ((Toolbar) history.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.clear, 0);
        confirm();
        AppDriver.waitFor("cleared", () -> !shown(history).contains(SHIRT));
        // The clear is checked on the server as well as on screen.
        assertTrue(RetrofitService.getInstance().getApiService(UserApi.class).getUserViewHistory(Map.<String, Object>of("page", 1))
                .blockingFirst().data.list.data.isEmpty());
    }
}
