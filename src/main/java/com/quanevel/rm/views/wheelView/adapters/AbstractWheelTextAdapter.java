/*
 * Subclasses supply the count and the text. getItem inflates a fresh view on every call, fills in
 * its first TextView, and appends that TextView to a list that nothing here removes from.
 * AbstractWheel.setViewAdapter calls getItem once per index, so after one setup the list follows
 * item order.
 */
package com.quanevel.rm.views.wheelView.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text items for a wheel: each item is inflated from itemResource (a TextView, or a layout holding
 * one) and shows getItemText at minsize sp; every TextView made is kept in getTextViewList so the
 * caller can resize them (maxsize for the chosen one).
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected int itemResourceId;
    private final int maxsize;
    private final int minsize;
    private final ArrayList<TextView> mTextViewList = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public View getItem(int index, ViewGroup parent) {
        // attachToRoot is false, so the caller adds the view, while the parent still supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        TextView textView = findTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            // A plain number given to setTextSize is in sp, so every item starts at the small
            // size.
            textView.setTextSize(minsize);
            mTextViewList.add(textView);
        }
        return view;
    }

    private static TextView findTextView(View view) {
        // Depth-first search in child order. The first TextView found wins; a layout with none
        // gets no text and is not recorded.
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findTextView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public ArrayList<TextView> getTextViewList() {
        return mTextViewList;
    }

    public int getMaxsize() {
        return maxsize;
    }

    public int getMinsize() {
        return minsize;
    }
}
