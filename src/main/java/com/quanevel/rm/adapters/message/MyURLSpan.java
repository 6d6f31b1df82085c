/*
 * A clickable text span that passes its stored URL to NMEventHandle when tapped.
 * MessageListAdapter places one over each link range in a text message.
 */
package com.quanevel.rm.adapters.message;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quanevel.rm.views.event.NMEventHandle;

class MyURLSpan extends ClickableSpan {
    private String mUrl;
    private Context mContext;

    MyURLSpan(Context context, String url) {
        mUrl = url;
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
        // A null or empty URL makes the tap do nothing.
        if (!TextUtils.isEmpty(mUrl)) {
            NMEventHandle.instance().hanleStr(mContext, mUrl, true);
        }
    }
}
