/*
 * Clickable text span that draws without underline, shadow or background, in either a given color
 * or the widget's link color. On click it passes the widget and the span itself to an optional
 * listener, then makes the TextView's highlight transparent.
 */
package com.quanevel.rm.views.ruomei.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 1、不显示下划线;
 * 2、支持字体颜色样式颜色，默认为无颜色(NO_COLOR)，此时使用链接颜色;
 * 3、使用：new ClickableSpanNoUnderline(Color.BLUE,null)，或者new ClickableSpanNoUnderline(null);
 */
public class ClickableSpanNoUnderline extends ClickableSpan {

    private static final String TAG = "ClickableSpan";

    /**
     * Marker meaning no color was given; any color argument equal to this value also falls back to
     * the link color.
     */
    private static final int NO_COLOR = -206;
    private int color;//字体颜色样式
    private OnClickListener onClickListener;


    /**
     * The span passes itself as the second argument, so T is the span's own type when the listener
     * is used raw.
     */
    public interface OnClickListener<T> {
        void onClick(View v, T t);
    }

    public ClickableSpanNoUnderline(OnClickListener onClickListener) {
        this(NO_COLOR, onClickListener);
    }


    public ClickableSpanNoUnderline(int color, OnClickListener onClickListener) {
        this.color = color;
        this.onClickListener = onClickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Color is chosen on each redraw, after the base class has set its own link styling.
        if(color == NO_COLOR){
            ds.setColor(ds.linkColor);//使用当前控件默认的链接颜色
        }else{
            ds.setColor(color);
        }
        ds.clearShadowLayer();
        ds.setUnderlineText(false);
        ds.bgColor = 0;//取消控件选中时的背景颜色
    }

    @Override
    public void onClick(View widget) {
        // With no listener, a click only clears the highlight color.
        if (this.onClickListener != null) {
            this.onClickListener.onClick(widget, this);
        }
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(Color.TRANSPARENT);//取消触摸时的选择色，设置个透明色就可以解决这个问题了
        }
    }
}
