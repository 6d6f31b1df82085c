/*
 * Hosts a ViewPager that fills the layout and a row of dots pinned to the bottom centre, and keeps
 * both in step with an autoplay timer. setBannerData inflates one page per model up front and
 * installs a private PagerAdapter. When the pager instantiates a page, that adapter hands the view
 * and its model to the XBannerAdapter and the click listener. The pager's internal listener marks
 * the current dot and forwards every callback to the one listener set through
 * setOnPageChangeListener. Autoplay is a Runnable posted on this view that advances a page and
 * re-posts itself, and mPlaying lets touches and window re-attachment resume it.
 */
package com.quanevel.commonview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevel.commonview.enity.BaseBannerInfo;
import com.quanevel.commonview.transformer.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: one page per model, inflated from the layout given to setBannerData and filled by the
 * XBannerAdapter; dots at the bottom, optional autoplay that pauses while touched.
 */
public class XBanner extends RelativeLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mPointLayout;
    /**
     * Filled by setBannerData with one view per model, so its size always equals getRealCount
     * after that call; the adapter reuses these views instead of inflating on demand.
     */
    private final List<View> mViews = new ArrayList<>();
    private List<? extends BaseBannerInfo> mModels = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * mIsAutoPlay is the caller's on/off switch, while mPlaying records whether the timer is meant
     * to run; mPlaying survives touches and detaching so the timer can restart afterwards.
     */
    private boolean mIsAutoPlay = true;
    private boolean mPlaying;
    /**
     * Milliseconds between page turns, also used as the delay before the first turn.
     */
    private int mAutoPlayTime = 5000;
    /**
     * Density cast to an int and used as the px-per-dp multiplier for margins and dot sizes; at
     * density 3 the 8 dp bottom margin is 24 px.
     */
    private final int mDp;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (getRealCount() > 1) {
                // Wraps from the last page to the first: with 3 pages, item 2 goes to (2 + 1) % 3
                // = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % getRealCount());
            }
            // Re-posts even when there are fewer than two pages, so the loop only ends through
            // stopAutoPlay or detaching.
            postDelayed(this, mAutoPlayTime);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDp = (int) context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        // Added before the dot row, so the dots are drawn above the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointLayout = new LinearLayout(context);
        mPointLayout.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = 8 * mDp;
        addView(mPointLayout, pointParams);
        // Registered once for the banner's lifetime; the dots are always updated before the
        // caller's onPageSelected runs.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null)
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                switchPoint(position);
                if (mPageChangeListener != null) mPageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) mPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public int getRealCount() {
        return mModels == null ? 0 : mModels.size();
    }

    /**
     * One page per model, each the root of layoutResId; autoplay starts when enabled and there is more
     * than one page.
     */
    public void setBannerData(@LayoutRes int layoutResId, List<? extends BaseBannerInfo> models) {
        // A null list becomes an empty one, so getRealCount and the adapter see zero pages instead
        // of failing.
        mModels = models == null ? new ArrayList<>() : models;
        mViews.clear();
        for (int i = 0; i < mModels.size(); i++) {
            // Inflated against the pager for its layout params but not attached; instantiateItem
            // attaches it later.
            mViews.add(LayoutInflater.from(getContext()).inflate(layoutResId, mViewPager, false));
        }
        initPoints();
        // A new adapter makes the pager drop the old pages and start again from item 0, which
        // switchPoint(0) mirrors.
        mViewPager.setAdapter(new XBannerPageAdapter());
        switchPoint(0);
        if (mIsAutoPlay && getRealCount() > 1) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    private void initPoints() {
        mPointLayout.removeAllViews();
        // A single page or none hides the dot row entirely.
        mPointLayout.setVisibility(getRealCount() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < getRealCount(); i++) {
            View point = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(0xFFFFFFFF);
            point.setBackground(drawable);
            // Each dot is a 6 dp white circle with 3 dp of space on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6 * mDp, 6 * mDp);
            params.leftMargin = params.rightMargin = 3 * mDp;
            mPointLayout.addView(point, params);
        }
    }

    private void switchPoint(int position) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            // The current dot is fully opaque and the rest are at 40% alpha; a position without a
            // dot leaves every dot dimmed.
            mPointLayout.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    /**
     * Only pages instantiated after this call are filled by the adapter, so it should be set
     * before setBannerData.
     */
    public void loadImage(XBannerAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mPageChangeListener = listener;
    }

    /**
     * Enabling does not start the timer; startAutoPlay or setBannerData must follow.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.mIsAutoPlay = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /**
     * Read each time the task is posted, so a change applies from the next scheduled turn.
     */
    public void setAutoPalyTime(int autoPlayTime) {
        this.mAutoPlayTime = autoPlayTime;
    }

    public void setPageTransformer(Transformer transformer) {
        // Default is the pager's plain slide.
        mViewPager.setPageTransformer(false, null);
    }

    /**
     * Clip-children mode lets the neighbouring pages peek in at both sides.
     */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        LayoutParams params = (LayoutParams) mViewPager.getLayoutParams();
        // Peek mode narrows the pager by 30 dp on each side and turns off clipping on the pager
        // and on this layout, so the neighbouring pages draw in those margins with a 10 dp gap
        // between them.
        int margin = clipChildrenMode ? 30 * mDp : 0;
        params.leftMargin = params.rightMargin = margin;
        mViewPager.setLayoutParams(params);
        mViewPager.setPageMargin(clipChildrenMode ? 10 * mDp : 0);
        mViewPager.setClipChildren(!clipChildrenMode);
        setClipChildren(!clipChildrenMode);
    }

    public void startAutoPlay() {
        // Clears any pending task first, so repeated calls never queue two timers that would turn
        // pages twice as often.
        stopAutoPlay();
        // When autoplay is off or there are fewer than two pages, mPlaying stays false after the
        // stop.
        if (mIsAutoPlay && getRealCount() > 1) {
            mPlaying = true;
            postDelayed(mAutoPlayTask, mAutoPlayTime);
        }
    }

    public void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mAutoPlayTask);
    }

    /**
     * For the host fragment's onHiddenChanged: a hidden fragment's banner stops turning.
     */
    public void fragOnHiddenChanged(boolean hidden) {
        if (hidden) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }

    /**
     * For the host fragment's setUserVisibleHint: the banner turns only while the page is seen.
     */
    public void fragOnsetUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // On touch-down the timer stops but mPlaying is restored, so a held finger freezes
                // the banner and lifting it or a cancel restarts the timer with a full delay.
                boolean playing = mPlaying;
                stopAutoPlay();
                mPlaying = playing;
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPlaying) {
                startAutoPlay();
            }
        }
        // The event still goes down to the pager, so dragging works normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the callback is removed and mPlaying is kept, so onAttachedToWindow can resume the
        // timer.
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            startAutoPlay();
        }
    }

    private class XBannerPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Returns the view inflated in advance for this position rather than a new one.
            View view = mViews.get(position);
            final Object model = mModels.get(position);
            // The click listener is read when the page is created, so one set later reaches a page
            // only after the pager recreates it.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(v -> mOnItemClickListener.onItemClick(XBanner.this, model, v, position));
            }
            if (mAdapter != null) {
                // Runs each time the pager instantiates this position, which can happen again
                // after the page left the pager's offscreen range.
                mAdapter.loadBanner(XBanner.this, model, view, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
