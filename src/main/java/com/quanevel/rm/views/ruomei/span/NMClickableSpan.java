/*
 * Thin subclass that passes the colour and the click listener straight to ClickableSpanNoUnderline
 * and adds no behaviour of its own.
 */
package com.quanevel.rm.views.ruomei.span;

/**
 * Clickable span in the given colour without underline, for the names in comment replies.
 */
public class NMClickableSpan extends ClickableSpanNoUnderline {
    public NMClickableSpan(int color, OnClickListener onClickListener) {
        super(color, onClickListener);
    }
}
