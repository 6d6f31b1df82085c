/*
 * Builds a row of countdown banners, one HomePageLimitTimeItemView2 per item, and keeps them in
 * mViews so that tab index, start and stop calls reach each one. A single item becomes this view's
 * only child in its full-width form. Any other count goes into the container of an inflated layout
 * as compact items placed between two zero-width Space views.
 */
package com.quanevel.rm.views.ruomei.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.legacy.widget.Space;

import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;

import java.util.ArrayList;
import java.util.List;

public class HomePageLimitTimeView2 extends LinearLayout {

    /**
     * Holds every item view built by either constructor; start, cancle and settabIndex walk this
     * list.
     */
    private List<HomePageLimitTimeItemView2> mViews = new ArrayList<>();
    private LinearLayout mContainerLinearLayout;
    private boolean mIsNewIndex;
    private int mtabIndex;

    public HomePageLimitTimeView2(Context context, List<HomeHeadItemBean> bannerDatas) {
        super(context);
        View view;
        // An empty list takes the other branch and yields a container that holds only the two
        // spaces.
        if (bannerDatas.size() == 1) {
            HomePageLimitTimeItemView2 self = new HomePageLimitTimeItemView2(getContext(), bannerDatas.get(0), true);
            // mIsNewIndex is still false here, because this constructor never sets it.
            self.setIsNewIndex(mIsNewIndex);
            mViews.add(self);
            view = self;
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            // One params object is shared by all items: content width and parent height.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            view = LayoutInflater.from(context).inflate(R.layout.layout_home_page_limit_time_not_full, this, false);
            mContainerLinearLayout = (LinearLayout) view.findViewById(R.id.container);
            Space space = new Space(getContext());
            space.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
            mContainerLinearLayout.addView(space);
            for (int i = 0; i < bannerDatas.size(); i++) {
                HomePageLimitTimeItemView2 self = new HomePageLimitTimeItemView2(getContext(), bannerDatas.get(i), false);
                self.setIsNewIndex(mIsNewIndex);
                self.setLayoutParams(layoutParams);
                mViews.add(self);
                mContainerLinearLayout.addView(self);
            }
            Space space2 = new Space(getContext());
            space2.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
            mContainerLinearLayout.addView(space2);
        }
        addView(view);
    }

    /**
     * Builds the same layout as the constructor above, except that the new-index flag is stored
     * first, so each item is built with it.
     */
    public HomePageLimitTimeView2(Context context, List<HomeHeadItemBean> bannerDatas, boolean isNewIndex) {
        super(context);
        mIsNewIndex = isNewIndex;
        View view;
        if (bannerDatas.size() == 1) {
            HomePageLimitTimeItemView2 self = new HomePageLimitTimeItemView2(getContext(), bannerDatas.get(0), true);
            self.setIsNewIndex(mIsNewIndex);
            // mtabIndex is still 0 during construction; items get the real index only through
            // settabIndex.
            self.setTabIndex(mtabIndex);
            mViews.add(self);
            view = self;
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            view = LayoutInflater.from(context).inflate(R.layout.layout_home_page_limit_time_not_full, this, false);
            mContainerLinearLayout = (LinearLayout) view.findViewById(R.id.container);
            Space space = new Space(getContext());
            space.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
            mContainerLinearLayout.addView(space);
            for (int i = 0; i < bannerDatas.size(); i++) {
                HomePageLimitTimeItemView2 self = new HomePageLimitTimeItemView2(getContext(), bannerDatas.get(i), false);
                self.setIsNewIndex(mIsNewIndex);
                self.setTabIndex(mtabIndex);
                self.setLayoutParams(layoutParams);
                mViews.add(self);
                mContainerLinearLayout.addView(self);
            }
            Space space2 = new Space(getContext());
            space2.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
            mContainerLinearLayout.addView(space2);
        }
        addView(view);
    }

    /**
     * Forwards the index to every item, replacing the 0 they were built with; items read it when
     * tapped.
     */
    public void settabIndex(int tabIndex) {
        this.mtabIndex = tabIndex;
        for (HomePageLimitTimeItemView2 view : mViews) {
            view.setTabIndex(tabIndex);
        }
    }
    /**
     * Only stores the flag; items already built keep the value they were given at construction.
     */
    public void setIsNewIndex(boolean isNewIndex) {
        mIsNewIndex = isNewIndex;
    }

    /**
     * Items whose countdown is already running ignore the call, so repeated start calls do not add
     * ticks.
     */
    public void start() {
        if (mViews != null && !mViews.isEmpty()) {
            for (HomePageLimitTimeItemView2 view : mViews) {
                view.startTime();
            }
        }
    }

    /**
     * Stops every item's countdown; an item that is attached to a window again restarts on its
     * own.
     */
    public void cancle() {
        if (mViews != null && !mViews.isEmpty()) {
            for (HomePageLimitTimeItemView2 view : mViews) {
                view.stopTime();
            }
        }
    }
}
