/*
 * A banner view that inflates its own content and shows or hides itself with the show_from_top and
 * hide_from_top animations. A close child inside the inflated layout hides the banner when tapped.
 */
package com.quanevel.rm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quanevel.rm.R;

public class TipsView extends LinearLayout {

    private LinearLayout close;

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipsView(Context context) {
        super(context);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout as this view's children, so the
        // lookup below must follow it. The cast requires the close id to be a LinearLayout.
        inflater.inflate(R.layout.layout_tips_no_network, this);
        close = (LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });


    }

    public void show() {
        showWithAnimation();
    }

    public void hide() {
        hideWithAnimation();
    }

    /**
     * Both hiding and showing set the final visibility first, then start the animation; neither
     * waits for the animation to finish.
     */
    public void hideWithAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_from_top);
        this.setVisibility(GONE);
        this.startAnimation(animation);
    }

    public void showWithAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.show_from_top);
        this.setVisibility(VISIBLE);
        this.startAnimation(animation);
    }

}
