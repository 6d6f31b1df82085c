package com.quanevel.rm.views.fresco.photodraweeview;

/**
 * Gets raw gesture events for a view: single-pointer drags, flings, and scale steps. After the
 * last step of a scale gesture, onScaleEnd is called once.
 */
public interface OnScaleDragGestureListener {

    /**
     * Callback when the user drags the view by a single touch pointer.
     *
     * @param dx The change of the coordinates in the x-direction
     * @param dy The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);

    /**
     * Callback when a fling gesture is detected.
     *
     * @param startX The X component of the starting touch position
     * @param startY The Y component of the starting touch position
     * @param velocityX The velocity of the pointer in the x-direction
     * @param velocityY The velocity of the pointer in the y-direction
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    /**
     * Callback when the scale changes
     *
     * @param scaleFactor  the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX       focal point X position
     * @param focusY       focal point Y position
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Callback when the ongoing scale gesture stops
     */
    void onScaleEnd();
}
