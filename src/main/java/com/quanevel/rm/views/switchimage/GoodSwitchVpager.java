/*
 * Image carousel that shows URL images in a ViewPager, with a current/total text indicator, and
 * moves to the next page every three seconds. setDatas replaces the URL list only when it differs
 * in size or contents. It then resets to page 0, builds a fresh adapter and restarts the timer. A
 * Handler message chain advances the pages and wraps back to the start. Touch down pauses the
 * timer and release or cancel resumes it, and leaving or rejoining the window stops or restarts
 * it. If the pager's private scroller field can be replaced, each page scroll takes a fixed 500
 * ms.
 */
package com.quanevel.rm.views.switchimage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.service.ImageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GoodSwitchVpager extends FrameLayout {

    private ViewPager mViewPager;//viewPager
    private List<String> mDatas;//url集合
    private View mView;//布局view
    /**
     * Shared by the timer and onPageSelected, so after a manual swipe the timer continues from the
     * swiped page.
     */
    private int mCurrentIndex;//当前vPager的索引
    private static int DEFAULT_INDEX = 0;
    private ViewPagerPointAdapter adapter;
    private Context mContext;

    private TextView mIndicatorView;
    private OnPageClickListener listener;
    /**
     * Decides whether touch and window attach restart the timer; only the three-argument setDatas
     * changes it.
     */
    private boolean isAuto = true;

    public GoodSwitchVpager(Context context) {
        this(context, null);
    }

    public GoodSwitchVpager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodSwitchVpager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.goods_switch_vpager_layout, this);
        mViewPager = mView.findViewById(R.id.viewpager);
        mIndicatorView = mView.findViewById(R.id.indicatorView);
        mDatas = new ArrayList<>();

        initViewPagerSpeed();
    }

    public TextView getIndicatorView() {
        return mIndicatorView;
    }

    public void setDatas(List<String> list) {
        setDatas(list, null);
    }

    /**
     * 手指按下时暂停自动滚动，抬起或取消时恢复
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isAuto) {
                    cancleTimeTask();
                }
                break;
            // Cancel is handled like up, so a gesture taken over by a parent still resumes the
            // timer.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isAuto) {
                    startTimeTask();
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setDatas(List<String> list, OnPageClickListener listener) {
        // Stored even when the list is unchanged; pages already created keep the listener they
        // captured, and only pages created later read this field.
        this.listener = listener;
        // An unchanged list returns here, keeping the current page and the running timer.
        if (!checkIsModify(list)) {
            return;
        }
        // Removing pending messages first leaves at most one delayed message once the timer
        // restarts.
        cancleTimeTask();
        mDatas.clear();
        mDatas.addAll(list);
        mIndicatorView.setText(String.format("1/%1$d", mDatas.size()));
        mCurrentIndex = DEFAULT_INDEX;
        initViewPager();
        startTimeTask();
    }


    /**
     * isAuto is stored only when the list differs from the current one. When it is false, this
     * call cancels the timer and does not start it.
     */
    public void setDatas(List<String> list, OnPageClickListener listener, boolean isAuto) {
        this.listener = listener;
        if (!checkIsModify(list)) {
            return;
        }
        this.isAuto = isAuto;
        cancleTimeTask();
        mDatas.clear();
        mDatas.addAll(list);
        mIndicatorView.setText(String.format("1/%1$d", mDatas.size()));
        mCurrentIndex = DEFAULT_INDEX;
        initViewPager();
        if (isAuto) {
            startTimeTask();
        }
    }

    /**
     * Reports a change when the current list is empty, when the sizes differ, or when any incoming
     * URL is absent. Only membership is checked, so [a, b] against a current [b, a] counts as
     * unchanged.
     */
    private boolean checkIsModify(List<String> list) {
        if (mDatas == null || mDatas.isEmpty()) {
            return true;
        }

        if (list == null || list.size() != mDatas.size()) {
            return true;
        }

        for (String url : list) {
            if (!checkIsExitMdatas(url)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkIsExitMdatas(String url) {
        for (String datas : mDatas) {
            if (datas.equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each message moves to the next page and posts the next message 3000 ms later, so the chain
     * runs until cancleTimeTask clears it. With 3 images the pages go 0, 1, 2, 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            mCurrentIndex++;
            if (mCurrentIndex >= mDatas.size()) {
                mCurrentIndex = 0;
            }
            mViewPager.setCurrentItem(mCurrentIndex);
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    };

    public void startTimeTask() {
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public void cancleTimeTask() {
        // Passing null removes every pending message and callback of this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // A new adapter for every list change, so pages from the old list are rebuilt.
        adapter = new ViewPagerPointAdapter();
        //设置适配器
        mViewPager.setAdapter(adapter);
        //设置监听器，页面切换时更新当前位置和指示文字
        mViewPager.setOnPageChangeListener(adapter);

        // 设置viewpager的初始界面为当前索引
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    /*控制滑动的速度*/
    private void initViewPagerSpeed() {

        try {
            // Looks up the pager's private field by name; if that fails, the stack trace is
            // printed and the default scroller stays.
            Field mFiled = ViewPager.class.getDeclaredField("mScroller");
            mFiled.setAccessible(true);//设置强制访问
            myFixedSpeedScroller scroller = new myFixedSpeedScroller(mContext, new AccelerateDecelerateInterpolator());
            mFiled.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    class myFixedSpeedScroller extends Scroller {
        /**
         * Used in place of any requested duration, including by the overload that takes none.
         */
        private int mDuration = 500;

        public myFixedSpeedScroller(Context context) {
            super(context);
        }


        public myFixedSpeedScroller(Context context, AccelerateDecelerateInterpolator interpolator) {
            super(context, interpolator);
        }

        public myFixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(String url, int position);
    }

    /**
     * 图片页适配器，同时监听页面切换更新指示文字
     */
    private class ViewPagerPointAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // url and position are captured for this page's click listener.
            final String url=mDatas.get(position);

            // Inflated without a root, so the parent check below only matters if the layout comes
            // back already attached.
            SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(mContext).inflate(R.layout.view_simpledraweeview, null);

            //如果已有父布局就先移除
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }

            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPageClick(url,position);
                    }
                });
            }
            ImageManager.instance().disPlayImage(getContext(), view, url);
            // Each page view is returned as its own key, which is what isViewFromObject compares
            // and destroyItem removes.
            container.addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrentIndex = position;
            // Converts the 0-based position to 1-based, so the second of five pages shows 2/5.
            mIndicatorView.setText(String.format("%1$d/%2$d", (position + 1), mDatas.size()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the message chain while the view is off screen.
        if (isAuto) {
            cancleTimeTask();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDatas != null && mDatas.size() > 0) {
            if (isAuto) {
                // Cancelling before starting keeps a reattach from stacking two delayed messages.
                cancleTimeTask();
                startTimeTask();
            }
        }

    }
}
