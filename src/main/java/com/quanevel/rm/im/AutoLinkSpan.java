/*
 * A URLSpan whose click passes the stored url and context to NMEventHandle instead of the default
 * link handling, and which draws the link blue with no underline.
 */
package com.quanevel.rm.im;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.quanevel.rm.views.event.NMEventHandle;

public class AutoLinkSpan extends URLSpan {

    private String url;
    private Context context;

    /**
     * The context is kept for the span's lifetime and is used only on click.
     */
    public AutoLinkSpan(String url, Context context) {
        super(url);
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Handle the click here
        NMEventHandle.instance().hanleStr(context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.BLUE);//link color
        ds.setUnderlineText(false);//Remove the underline from link
    }
}
