/*
 * Tests the search flow: hot words, history, association while typing, and the result list with
 * sorting, paging and an empty view. Navigation helpers such as main, categoryTab, list, click,
 * scrollToEnd and sorted come from the static imports of AppDriver and GoodsTest. searchScreen
 * clears the stored hot words and waits until Main has fetched them again. type waits 400 ms of
 * real time before setting text, and search presses the keyboard's search key and follows to the
 * result screen.
 */
package com.quanevel.rm;

import static com.quanevel.rm.AppDriver.*;
import static com.quanevel.rm.GoodsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.beans.beanv2.SearchSingleGood;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 10: hot words, history, association while typing, results with sort, paging and the empty view. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final RMSharedPreference sp = RMSharedPreference.getInstance();

    @Before
    public void setUp() {
        server();
        sp.setPriorityflat(1);
    }

    /** The search screen from the category tab's search bar, once Main has fetched the hot words. */
    private Activity searchScreen() {
        // Clearing first means the wait below sees words fetched by this test, not ones left from
        // an earlier test.
        sp.setValue("hotwords", "");
        GoodsTest.main();
        waitFor("hot words", () -> !TextUtils.isEmpty(sp.getValue("hotwords")));
        // The category tab reads the hot words when it is made, so it must be built only after
        // they are stored.
        MainActivity main = categoryTab(); // reads them when it is made
        View tab = main.getSupportFragmentManager().findFragmentByTag("frag1").getView();
        // The stored value holds each word in double quotes, so matching the hint with its quotes
        // avoids hitting part of a longer word.
        assertTrue(sp.getValue("hotwords").contains("\"" + ((TextView) tab.findViewById(R.id.tv_searchview)).getHint() + "\""));
        tab.findViewById(R.id.lt_topsearch).performClick();
        return follow(main);
    }

    /** Types as a user does once the screen is up, after a pause. */
    private static EditText type(Activity words, String text) {
        long t = System.currentTimeMillis() + 400;
        waitFor("a pause", () -> System.currentTimeMillis() > t);
        EditText edit = words.findViewById(R.id.ed_searchview);
        edit.setText(text);
        return edit;
    }

    private static Activity search(Activity words, String text) {
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, which opens
        // the result screen.
        type(words, text).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return follow(words);
    }

    @Test
    public void typingShowsAssociationAndItsResultsSort() {
        Activity words = searchScreen();
        List<String> hot = AppDriver.texts(words.findViewById(R.id.fl_search_tag));
        assertTrue(hot.containsAll(List.of("T恤", "连衣裙", "牛仔裤")));
        assertEquals(hot.get(0), ((TextView) words.findViewById(R.id.ed_searchview)).getHint().toString());
        type(words, "T恤");
        View asso = words.findViewById(R.id.recycler_associational);
        waitFor("association", () -> asso.isShown() && !AppDriver.texts(asso).isEmpty());
        // The association row shows the word and its count of goods, 4, which matches the four
        // results below.
        assertEquals(List.of("T恤", "4"), AppDriver.texts(asso).subList(0, 2));
        click(asso, "T恤");
        waitFor("the word posted", () -> server().postedHotWords().contains("T恤"));
        Activity result = follow(words);
        RecyclerArrayAdapter<SearchSingleGood> goods = list(result);
        assertEquals(4, goods.getCount());
        click(result, "价格");
        // Wait until the price sort is applied: the first item costs 79 and sorted confirms the
        // order for direction 1, cheapest first.
        waitFor("cheapest first", () -> Float.valueOf(goods.getItem(0).coupon_price) == 79f && sorted(goods.getAllData(), g -> Float.valueOf(g.coupon_price), 1));
    }

    @Test
    public void associationFollowsTheLastOfQuickEdits() {
        Activity words = searchScreen();
        // Two edits in quick succession: the association shown must be for the last text, "T恤",
        // not for "牛".
        type(words, "牛").setText("T恤");
        View asso = words.findViewById(R.id.recycler_associational);
        waitFor("association", () -> asso.isShown() && !AppDriver.texts(asso).isEmpty());
        assertEquals("T恤", AppDriver.texts(asso).get(0));
    }

    @Test
    public void keyboardSearchPagesResultsAndAWordWithoutGoodsShowsTheEmptyView() {
        Activity words = searchScreen();
        Activity result = search(words, "男士");
        RecyclerArrayAdapter<SearchSingleGood> goods = list(result);
        assertEquals(10, goods.getCount());
        scrollToEnd(result);
        // "男士" matches 12 goods: the first page holds 10 and scrolling loads the last 2.
        waitFor("second page", () -> goods.getCount() == 12);
        Activity none = search(words, "火星外套");
        waitFor("empty view", () -> texts(none).contains("没有找到相关商品"));
    }

    @Test
    public void historyKeepsTheNewestTenWithoutRepeatsUntilCleared() {
        Activity words = searchScreen();
        // Clears history left by earlier tests so only this test's searches count.
        words.findViewById(R.id.tv_search_clear).performClick();
        for (int i = 1; i <= 11; i++) search(words, "词" + i);
        // Eleven searches drop 词1, the oldest. Searching 词5 again adds no second entry and leaves
        // its place unchanged, which gives the list below.
        search(words, "词5");
        // A fresh search screen reads the history back from storage rather than from the open
        // screen.
        Activity again = searchScreen();
        assertEquals(List.of("词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2"), AppDriver.texts(again.findViewById(R.id.fl_search_tag_history)));
        again.findViewById(R.id.tv_search_clear).performClick();
        assertTrue(!again.findViewById(R.id.cv_serarch_history).isShown() && TextUtils.isEmpty(sp.getSearchHistory()));
    }
}
