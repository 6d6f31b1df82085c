/*
 * Builds a horizontally scrollable row of tabs, one per ViewPager page. Each tab is a vertical
 * LinearLayout whose child 0 is the title TextView and child 1 the subtitle TextView. setViewPager
 * rebuilds the row and registers this view as the pager's listener. A tap moves the pager and
 * notifies the OnTabSelectListener, and onPageSelected restyles all tabs from mCurrentTab and
 * scrolls the chosen tab to the centre.
 */
package com.quanevel.commonview.zyhtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Tab strip whose tabs show the pager's page title and, under it, a subtitle; the subtitle line can be
 * hidden (e.g. while the strip is stuck to the top). The selected tab has a dark bold title and a red
 * subtitle pill.
 */
public class ZyhTablayoutWithSubtitle extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECT = 0xFF222222;
    private static final int COLOR_UNSELECT = 0xFF888888;
    private static final int COLOR_SUB_SELECT = 0xFFF23B3B;

    /**
     * Holds only tab layouts, so setShowSubTitle and updateTabSelection can cast children by
     * position.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * Remembered so tabs built later start with the same subtitle visibility.
     */
    private boolean mShowSubTitle = true;
    private int mCurrentTab;
    private final float mDensity;

    public ZyhTablayoutWithSubtitle(Context context) {
        this(context, null);
    }

    public ZyhTablayoutWithSubtitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZyhTablayoutWithSubtitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Fill viewport lets weighted tabs stretch across the width when they fit; otherwise the
        // row scrolls.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setShowSubTitle(boolean showSubTitle) {
        // Returns early on an unchanged value, so repeated calls touch no views.
        if (mShowSubTitle == showSubTitle) return;
        mShowSubTitle = showSubTitle;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((LinearLayout) mTabsContainer.getChildAt(i)).getChildAt(1).setVisibility(showSubTitle ? VISIBLE : GONE);
        }
    }

    /**
     * One tab per page: its title from the adapter's getPageTitle, its subtitle from subTitles.
     */
    public void setViewPager(ViewPager viewPager, List<String> subTitles) {
        mViewPager = viewPager;
        // Removing first means a second call with the same pager does not register this view
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        // A pager without an adapter gets an empty strip.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // 12 dp of side padding per tab and 6 dp above and below.
        int pad = (int) (12 * mDensity);
        for (int i = 0; i < count; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            CharSequence pageTitle = viewPager.getAdapter().getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            TextView subTitle = new TextView(getContext());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            subTitle.setPadding(pad / 2, 0, pad / 2, 0);
            // Subtitles are matched by index; a null or short list leaves the remaining tabs with
            // empty subtitles.
            subTitle.setText(subTitles != null && i < subTitles.size() ? subTitles.get(i) : "");
            subTitle.setVisibility(mShowSubTitle ? VISIBLE : GONE);
            tab.addView(title);
            tab.addView(subTitle);
            final int position = i;
            // Restyling is left to onPageSelected, which fires when the pager moves; re-tapping
            // the current tab only reports onTabReselect.
            tab.setOnClickListener(v -> {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) mListener.onTabSelect(position);
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            // Weight 1 on wrap content makes tabs share any spare width equally on top of their
            // text width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Selection starts from the pager's current item, not always page 0.
        mCurrentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            TextView title = (TextView) tab.getChildAt(0);
            TextView subTitle = (TextView) tab.getChildAt(1);
            title.setTextColor(selected ? COLOR_SELECT : COLOR_UNSELECT);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The selected subtitle is white text on a red pill with 8 dp corners; the others are
            // grey with no background.
            subTitle.setTextColor(selected ? 0xFFFFFFFF : COLOR_UNSELECT);
            if (selected) {
                GradientDrawable pill = new GradientDrawable();
                pill.setColor(COLOR_SUB_SELECT);
                pill.setCornerRadius(8 * mDensity);
                subTitle.setBackground(pill);
            } else {
                subTitle.setBackground(null);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
        // getChildAt gives null for a position without a tab, and then the strip does not scroll.
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Puts the tab's centre at the strip's centre: a tab at left 600, 200 px wide, in a
            // 1000 px strip scrolls to 600 - 400 = 200.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
