// Stand-in for AndroidPicker's WheelView (gzuliyujiang's pickers are served only by JitPack): a list
// of options where a tap selects one; the selected row is drawn in the selected colour. The default
// position is kept when the data is set afterwards.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's WheelView is a custom-drawn View turned by dragging, its centred row being the
 * selected one; this stub is a ListView where a tap picks the row.
 */
public class WheelView extends ListView {
    private List<?> data = new ArrayList<>();
    private int currentPosition;
    private int textColor = 0xFF888888;
    private int selectedTextColor = 0xFF000000;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (44 * parent.getResources().getDisplayMetrics().density)));
            }
            boolean selected = position == currentPosition;
            view.setText(String.valueOf(data.get(position)));
            view.setTextColor(selected ? selectedTextColor : textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 16);
            return view;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> setDefaultPosition(position));
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (currentPosition >= this.data.size()) currentPosition = 0;
        adapter.notifyDataSetChanged();
        setSelection(currentPosition);
    }

    /**
     * Only recolours the rows and, unlike the library's wheel, does not scroll to the chosen row.
     */
    public void setDefaultPosition(int position) {
        currentPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(currentPosition);
    }
}
