// Stand-in for XPopup 2.x's LoadingPopupView (XPopup 2.x is served only by JitPack): a dark rounded
// box in the middle of the screen with a spinning progress and an optional title under it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;
    private TextView tvTitle;

    public LoadingPopupView(Context context) {
        super(context);
    }

    /**
     * Builds its box in code, with a plain ProgressBar spinner, where XPopup's own
     * LoadingPopupView inflates a layout resource returned by getImplLayoutId.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCF000000);
        background.setCornerRadius(15 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(getContext()));
        tvTitle = new TextView(getContext());
        tvTitle.setTextColor(0xFFFFFFFF);
        tvTitle.setTextSize(15);
        tvTitle.setPadding(0, (int) (12 * density), 0, 0);
        box.addView(tvTitle);
        centerPopupContainer.addView(box);
        setup();
    }

    private void setup() {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (tvTitle != null) setup();
        return this;
    }
}
