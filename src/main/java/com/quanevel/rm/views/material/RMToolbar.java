package com.quanevel.rm.views.material;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Toolbar of a collapsing header: as the AppBarLayout collapses, its title and icons fade in while
 * the floating back button and menu drawn over the header fade out.
 */
public class RMToolbar extends Toolbar {
    private int mTitleColor = Color.BLACK;

    public RMToolbar(Context context) {
        super(context);
    }

    public RMToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RMToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitleTextColor(int color) {
        mTitleColor = color;
        super.setTitleTextColor(color);
    }

    private static float collapsedFraction(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        return range == 0 ? 0f : Math.min(1f, Math.abs(verticalOffset) / (float) range);
    }

    /**
     * The title is transparent while the header is open and fully opaque once it is collapsed.
     */
    public void setTitleViewAlphByAppbarLayoutOffset(AppBarLayout appBarLayout) {
        super.setTitleTextColor(mTitleColor & 0x00FFFFFF);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            int alpha = (int) (Color.alpha(mTitleColor) * collapsedFraction(layout, offset));
            super.setTitleTextColor((alpha << 24) | (mTitleColor & 0x00FFFFFF));
        });
    }

    /**
     * The toolbar's own icons follow the collapse; backView, menuView and menuBgView (over the header)
     * do the opposite and stop taking taps once hidden.
     */
    public void setIcronViewAlphByAppbarLayoutOffset(AppBarLayout appBarLayout, View backView, ActionMenuView menuView, View menuBgView) {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            float fraction = collapsedFraction(layout, offset);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof TextView)) {
                    child.setAlpha(fraction);
                }
            }
            for (View view : new View[]{backView, menuView, menuBgView}) {
                if (view != null) {
                    view.setAlpha(1 - fraction);
                    view.setVisibility(fraction >= 1f ? INVISIBLE : VISIBLE);
                }
            }
        });
    }
}
