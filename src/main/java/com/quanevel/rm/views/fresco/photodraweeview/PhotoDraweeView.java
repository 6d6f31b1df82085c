/*
 * Touches go to a scale detector and a gesture detector, which call onScale, onDrag, onFling and
 * the tap listener. These only change mMatrix, and onDraw applies it around the normal draw.
 * getDisplayRect works out the fit-centre rectangle from the image size passed to update and maps
 * it through the matrix. checkBounds then translates the matrix so the image neither drifts
 * off-centre nor leaves gaps at the edges.
 */
package com.quanevel.rm.views.fresco.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Zoomable drawee: pinch or double tap to zoom (1x to 3x), drag and fling while zoomed; a single tap
 * goes to the OnViewTapListener. The image is drawn fit-centre through a matrix that the gestures
 * change; update() gives the image size the matrix is bounded by.
 */
public class PhotoDraweeView extends SimpleDraweeView implements OnScaleDragGestureListener {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Stays -1 until update is called; until then getDisplayRect treats the whole view as the
     * image.
     */
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private OnViewTapListener mViewTapListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OverScroller mScroller;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new OverScroller(getContext());
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoDraweeView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                PhotoDraweeView.this.onScaleEnd();
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch so the two gestures do not both move the image.
                // Distances are negated because the detector reports scroll movement, not finger
                // movement.
                if (!mScaleDetector.isInProgress()) onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                PhotoDraweeView.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap window passes, so a double
                // tap never also reports a single tap.
                if (mViewTapListener != null) mViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x a double tap zooms to 2x at the tap point; at 2x or more, including 3x,
                // it returns to 1x.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                // onScale takes a factor, so the target is divided by the current scale; for
                // example, going from 1.5 to 2 passes 1.333.
                onScale(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * The loaded image's size; zoom starts over at 1x.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // Resetting drops any zoom or pan left over from the previous image.
        mMatrix.reset();
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only uniform scale and translation are ever applied, so the x scale is the zoom level.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the fit-centre image lies on screen under the current matrix.
     */
    private RectF getDisplayRect() {
        float width = getWidth(), height = getHeight();
        if (mImageWidth > 0 && mImageHeight > 0 && width > 0 && height > 0) {
            // For example, a 1000x2000 view and a 500x500 image give fit = min(2, 4) = 2, so the
            // image fills 1000x1000 from y 500 to y 1500.
            float fit = Math.min(width / mImageWidth, height / mImageHeight);
            float w = mImageWidth * fit, h = mImageHeight * fit;
            mDisplayRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        } else {
            mDisplayRect.set(0, 0, width, height);
        }
        // Mapping through the matrix moves the 1x rectangle to its current zoomed and panned
        // position. The returned object is shared and is overwritten by the next call.
        mMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Keeps the image covering the view where it is larger than it, and centred where it is smaller.
     * Returns whether the image was already at a horizontal edge.
     */
    private boolean checkBounds() {
        RectF rect = getDisplayRect();
        float dx = 0, dy = 0;
        // Vertically, a short image is centred and a tall one is pulled so its top or bottom
        // leaves no gap; the same rules follow for x.
        if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        mMatrix.postTranslate(dx, dy);
        invalidate();
        // With the 1000x1000 image above at 1x, its width equals the view's, so this returns true.
        return dx != 0 || rect.width() <= getWidth();
    }

    @Override
    public void onDrag(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        // At an edge, or when not zoomed, the drag goes back to the parent, for example to turn a
        // ViewPager page.
        boolean atEdge = checkBounds();
        // At an edge (or not zoomed) the drag goes back to the parent, e.g. to turn a ViewPager page.
        if (atEdge && getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        // The scroller works in scroll coordinates: the position is how far the image's left and
        // top lie beyond the view's, from 0 up to the overflow in maxX and maxY.
        int startLeft = Math.round(-rect.left), startTop = Math.round(-rect.top);
        int maxX = (int) Math.max(0, rect.width() - getWidth());
        int maxY = (int) Math.max(0, rect.height() - getHeight());
        // Velocities are negated because the scroll position moves opposite to the finger.
        mScroller.fling(startLeft, startTop, -Math.round(velocityX), -Math.round(velocityY), 0, maxX, 0, maxY);
        postOnAnimation(new Runnable() {
            private int mLastX = startLeft, mLastY = startTop;

            @Override
            public void run() {
                // Stops once the fling ends; a new touch down also ends it through forceFinished.
                if (mScroller.isFinished() || !mScroller.computeScrollOffset()) return;
                // Only the change since the last frame is applied, because the matrix already
                // holds the earlier steps.
                mMatrix.postTranslate(mLastX - mScroller.getCurrX(), mLastY - mScroller.getCurrY());
                mLastX = mScroller.getCurrX();
                mLastY = mScroller.getCurrY();
                checkBounds();
                postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // For example, at 2.5 a factor of 1.5 would give 3.75, so it is clamped to 3 and the
        // matrix scales by 1.2 about the focus point.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        checkBounds();
    }

    @Override
    public void onScaleEnd() {
        checkBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScroller.forceFinished(true);
            // The parent is told not to intercept from the first touch, so pinches and drags reach
            // this view; onDrag lets go again at an edge.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // The result is ignored and true is always returned, so the detectors keep receiving the
        // whole gesture.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Concatenating onto the canvas transforms everything the drawee draws, and restoreToCount
        // undoes it afterwards.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
