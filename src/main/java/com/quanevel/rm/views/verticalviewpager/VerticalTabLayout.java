/*
 * Builds one tab per adapter page inside a vertical LinearLayout held by this ScrollView. It keeps
 * a single selected index, and both tab taps and pager page changes drive that index through
 * selectTab. setupWithViewPager must run before any tab is tapped or fetched, because it rebuilds
 * the tabs from the adapter's count and titles and registers a page listener on the pager.
 * selectTab notifies every registered listener and then scrolls the column so that the chosen tab
 * is centred. A tab tap only reaches the listeners and the scroll; nothing here calls
 * setCurrentItem on the pager.
 */
package com.quanevel.rm.views.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical column of tabs for a VerticalViewPager: one tab per page, selected by tapping it or by
 * turning the pager. A tab shows the page title until a custom view is set.
 */
public class VerticalTabLayout extends ScrollView {
    /**
     * The only child of the ScrollView; it holds the TabViews in page order, so an index into
     * mTabs is also the child index here.
     */
    private final LinearLayout mTabStrip;
    private final List<VerticalTab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    /**
     * -1 means nothing is selected, which is the value after setup with no pages; selectTab treats
     * any out-of-range value as having no old tab.
     */
    private int mSelectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setupWithViewPager(VerticalViewPager viewPager) {
        // Clearing both lists first lets setup run again without doubling the tabs.
        mTabStrip.removeAllViews();
        mTabs.clear();
        // A missing adapter yields zero tabs, so the loop never dereferences it.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // 12 dp converted to pixels and truncated; at a density of 2.0 this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            VerticalTab tab = new VerticalTab(i, new TabView(getContext()));
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, padding);
            // Titles are read once, at setup; a later title change shows only after setup runs
            // again.
            CharSequence pageTitle = viewPager.getAdapter().getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            tab.mTabView.addView(title);
            // The click goes through selectTab, so tapping the tab that is already selected
            // reports a reselect rather than a change.
            tab.mTabView.setOnClickListener(v -> selectTab(tab.mPosition));
            mTabs.add(tab);
            mTabStrip.addView(tab.mTabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The starting selection is recorded without notifying listeners or scrolling, so no
        // onTabSelected fires for the initial page.
        mSelectedPosition = count > 0 ? viewPager.getCurrentItem() : -1;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this check, a page event for the tab already selected would reach
                // listeners as a reselect.
                if (position != mSelectedPosition) selectTab(position);
            }
        });
    }

    /**
     * Precondition: position must be a valid index into mTabs, otherwise mTabs.get throws.
     */
    private void selectTab(int position) {
        if (position == mSelectedPosition) {
            for (OnTabSelectedListener listener : mListeners) listener.onTabReselected(mTabs.get(position));
            return;
        }
        // The old tab is looked up before mSelectedPosition changes; the range check covers -1 and
        // also a stale index left over from a rebuild with fewer pages.
        VerticalTab old = mSelectedPosition >= 0 && mSelectedPosition < mTabs.size() ? mTabs.get(mSelectedPosition) : null;
        mSelectedPosition = position;
        // Each listener sees unselect and then select before the next listener runs; when there is
        // no old tab, only onTabSelected fires.
        for (OnTabSelectedListener listener : mListeners) {
            if (old != null) listener.onTabUnselected(old);
            listener.onTabSelected(mTabs.get(position));
        }
        View tabView = mTabs.get(position).mTabView;
        // Centres the tab: in a 600 px column, a 100 px tab at top 1000 gives 1000 - (600 - 100) /
        // 2 = 750.
        smoothScrollTo(0, tabView.getTop() - (getHeight() - tabView.getHeight()) / 2);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public VerticalTab getTabAt(int index) {
        return mTabs.get(index);
    }

    /**
     * Handle for one tab: its fixed page position and the FrameLayout shown in the column; the
     * custom view is kept only so getCustomView can return it.
     */
    public static class VerticalTab {
        private final int mPosition;
        private final TabView mTabView;
        private View mCustomView;

        VerticalTab(int position, TabView tabView) {
            mPosition = position;
            mTabView = tabView;
        }

        public int getPosition() {
            return mPosition;
        }

        public View getCustomView() {
            return mCustomView;
        }

        /**
         * Replaces the tab's content with customView, then lets the evaluator adjust the tab.
         */
        public void setCustomView(View customView, TabView.TabEvaluator evaluator) {
            mCustomView = customView;
            // Removing all children drops the default title TextView, so the custom view has to
            // show any title itself.
            mTabView.removeAllViews();
            mTabView.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The evaluator runs after the custom view is attached, so it sees the tab with its
            // new content; a null evaluator skips this step.
            if (evaluator != null) evaluator.evaluator(mTabView);
        }
    }

    public static class TabView extends FrameLayout {
        public TabView(Context context) {
            super(context);
        }

        public interface TabEvaluator {
            void evaluator(TabView tab);
        }
    }

    /**
     * Called from selectTab: per listener, unselect then select, or reselect alone when the same
     * tab is chosen again.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTab tab);

        void onTabUnselected(VerticalTab tab);

        void onTabReselected(VerticalTab tab);
    }
}
