/*
 * NestedScrollView with an elastic edge effect on its first child. While the content is scrolled
 * to the top or bottom, finger moves shift that child by a quarter of the drag distance. On
 * release, a 200 ms TranslateAnimation springs it back to the bounds saved on the first edge move.
 * Touch state (last Y, saved bounds, bottom flag, trigger flag) is shared across the down, move
 * and up events of one gesture. Scroll changes go to the listener, and a release after lifting the
 * child far enough at the bottom fires onBttom once the spring-back finishes.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class NMNestedScrollView extends NestedScrollView {

    //手指滑动偏移量的缩小比例
    private final static int size = 4;
    //存储正常矩形位置
    private Rect normal = new Rect();
    /**
     * Set by isNeedMove on each move, then read and cleared on ACTION_UP to decide whether the
     * bottom callback is armed.
     */
    private boolean isBottom;
    /**
     * First child, captured in onFinishInflate; when it is null, onTouchEvent skips the bounce
     * logic entirely.
     */
    private View inner;
    /**
     * Last finger Y, reset on each move, so deltaY is the step since the previous event, not the
     * total drag.
     */
    private float y;

    /**
     * onSChanged mirrors onScrollChanged; onBttom runs when the spring-back animation ends after a
     * release past the bottom threshold.
     */
    public interface OnNMNestedScrollChangeListener {
        void onSChanged(int l, int t, int oldL, int oldT);

        void onBttom();
    }

    private static final String TAG = "NMNestedScrollView";
    private OnNMNestedScrollChangeListener mListener;

    public void setOnNMNestedScrollChangeListener(OnNMNestedScrollChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onSChanged(l, t, oldl, oldt);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            inner = getChildAt(0);
            Log.w(TAG, "commOnTouchEvent:  left:" + inner.getLeft() +
                    "    top: " + inner.getTop() +
                    "   right:  " + inner.getRight() +
                    "    bottom: " + inner.getBottom());
        }
    }

    public NMNestedScrollView(Context context) {
        super(context);
    }

    public NMNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NMNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bounce handling runs before NestedScrollView sees the event, so normal scrolling keeps
     * working alongside the child offset.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //子View解析事件
        if (inner == null) {
            return super.onTouchEvent(ev);
        } else {
            commOnTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //父类进行拦截
        ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 触摸事件
     */
    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录当前位置
                y = ev.getY();
                isTriggerBottomListener = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                // The cast applies to (y - nowY) before the integer division; e.g. 500 to 420
                // gives 80 / 4 = 20 px up, while a 3 px step truncates to 0.
                int deltaY = (int) (y - nowY) / size;
                // Updated before the edge check so moves away from an edge still advance the
                // baseline.
                y = nowY;
                if (isNeedMove()) {
                    // Only the first edge move records the resting bounds; it breaks without
                    // shifting the child.
                    if (normal.isEmpty()) {
                        // 把一开始的矩形位置储存起来
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                        break;
                    }
                    // 动态改变子控件的布局
                    int yy = inner.getTop() - deltaY;
                    inner.layout(inner.getLeft(), yy,
                            inner.getRight(), inner.getBottom() - deltaY);
                }
                Log.w(TAG, "nowY: " + nowY);
                break;
            case MotionEvent.ACTION_UP:
                if (isBottom) {
                    // dis is how far the child sits above rest; e.g. rest top 0 and current top
                    // -150 gives 150 > 100, so the callback is armed.
                    int dis = normal.top - inner.getTop();
                    if (dis > ANIMATED_SCROLL_GAP) {
                        Log.w(TAG, "触发底部回弹事件");
                        isTriggerBottomListener = true;
                    }
                }
                // 开启移动动画并重置布局
                if (isNeedAnimation()) {
                    animation();
                }
                isBottom = false;
                break;
            default:
                break;
        }
    }

    /**
     * Armed on a qualifying bottom release, cleared on ACTION_DOWN and when the animation end
     * consumes it.
     */
    private boolean isTriggerBottomListener;

    /**
     * 是否需要开启动画
     */
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * Lift in pixels beyond the resting top that a bottom release must exceed to fire onBttom.
     */
    static final int ANIMATED_SCROLL_GAP = 100;

    /**
     * 回缩动画
     */
    public void animation() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0,
                inner.getTop(), normal.top);
        ta.setDuration(200);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before the callback so a later spring-back without a new pull does not
                // repeat it.
                if (isTriggerBottomListener) {
                    isTriggerBottomListener = false;
                    if (mListener != null) {
                        mListener.onBttom();
                    }
                }
            }
        });
        // The child is laid out back at normal right away, and the animation deltas apply to that
        // new layout; with a resting top of 0 it draws the child from, say, -150 back to 0.
        inner.startAnimation(ta);
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        // Emptying normal makes isNeedAnimation false until the next edge move saves bounds again.
        normal.setEmpty();
    }

    /**
     * 是否需要移动布局（到达顶部或底部）
     */
    public boolean isNeedMove() {
        // offset is the largest possible scrollY; e.g. child 2000, view 800 gives 1200, so scrollY
        // 1200 counts as bottom. A child shorter than the view gives a negative offset and reports
        // bottom before the top check.
        int measuredHeight = inner.getMeasuredHeight();
        int height = getHeight();
        int offset = measuredHeight - height;
        int scrollY = getScrollY();
        //0是顶部，后面那个是底部
        if (scrollY >= offset) {
            isBottom = true;
            Log.w(TAG, "到底部了");
            return true;
        } else {
            Log.w(TAG, "不在底部了");
            isBottom = false;
        }
        if (scrollY <= 0) {
            return true;
        }
        return false;
    }

}
