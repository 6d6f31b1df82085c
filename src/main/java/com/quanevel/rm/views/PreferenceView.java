/*
 * Builds a settings row with a title, an optional summary and an optional widget, all configured
 * from pf_* XML attributes. The constructor first reads the attributes, then inflates the row and
 * any widget named by pf_layout, then fills in the text and checked state. If the widget is
 * Checkable, its state is loaded from RMSharedPreference under pf_key, and the summary switches
 * between the on and off text. A SwitchCompat widget also writes each toggle back to the
 * preference.
 */
package com.quanevel.rm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.quanevel.rm.R;
import com.quanevel.rm.common.RMSharedPreference;

public class PreferenceView extends FrameLayout {

    /**
     * 是否可以选择
     **/
    private boolean isCheckAble;
    /**
     * SharedPreferenceID
     **/
    private String mKeyStr;
    /**
     * Title
     **/
    private String mTitleStr;
    /**
     * Summary
     **/
    private String mSummaryStr;
    /**
     * Summary_ON
     **/
    private String mSummaryOnStr;
    /**
     * Summary_OFF
     **/
    private String mSummaryOffStr;

    /**
     * 自定义控件的资源ID
     **/
    private int mWidgetViewResId;

    /**
     * 控件选中
     **/
    private boolean mDefaultChecked;
    /**
     * Mirrors the widget's checked state; only used when the widget is Checkable, and it picks
     * which summary text is shown.
     */
    private boolean mChecked;

    /** 控件缓存 **/
    TextView mTitleTextView;
    TextView mSummaryTextView;

    /**
     * The container for the custom widget; it is made visible only when a widget is added to it.
     */
    ViewGroup mFrameViewGroup;
    /**
     * Stays null unless pf_layout names a layout and widget_frame exists, so the widget accessors
     * below depend on that attribute.
     */
    private View mWidgetView;


    public PreferenceView(Context context) {
        this(context, null);
    }

    public PreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The order is required: initView needs the resource id read here, and initData needs the
        // inflated views and the isCheckAble flag set by initView.
        initAttrs(attrs);
        initView();
        initData();
    }

    protected void initAttrs(AttributeSet attrs) {
        // Recycling in finally releases the array even if a read throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PreferenceView);
        try {
            mDefaultChecked = a.getBoolean(R.styleable.PreferenceView_pf_checked, false);
            mWidgetViewResId = a.getResourceId(R.styleable.PreferenceView_pf_layout, 0);
            mKeyStr = a.getString(R.styleable.PreferenceView_pf_key);
            mTitleStr = a.getString(R.styleable.PreferenceView_pf_title);
            mSummaryStr = a.getString(R.styleable.PreferenceView_pf_summary);
            mSummaryOnStr = a.getString(R.styleable.PreferenceView_pf_summaryOn);
            mSummaryOffStr = a.getString(R.styleable.PreferenceView_pf_summaryOff);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // No state of its own is saved; the checked value is reloaded from preferences each time
        // the view is constructed.
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_preference_item, this);

        mTitleTextView = (TextView) view.findViewById(android.R.id.title);
        mSummaryTextView = (TextView) view.findViewById(android.R.id.summary);
        mFrameViewGroup = (ViewGroup) view.findViewById(R.id.widget_frame);

        if (mWidgetViewResId != 0 && mFrameViewGroup != null) {
            // Passing the frame as parent with attachToRoot false gives the widget the frame's
            // layout params, and it is then added explicitly.
            mWidgetView = LayoutInflater.from(getContext()).inflate(mWidgetViewResId, mFrameViewGroup, false);
            mFrameViewGroup.addView(mWidgetView);
            isCheckAble = mWidgetView instanceof Checkable;
            mFrameViewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The summary row is hidden only when all three summary strings are empty; any one of them
        // keeps it visible.
        mSummaryTextView.setVisibility((TextUtils.isEmpty(mSummaryStr) && TextUtils.isEmpty(mSummaryOnStr) && TextUtils.isEmpty(mSummaryOffStr)) ? GONE : VISIBLE);
        mTitleTextView.setText(TextUtils.isEmpty(mTitleStr) ? "" : mTitleStr);

        if (isCheckAble) {
            // mDefaultChecked is the fallback handed to the preference store when reading the key.
            mChecked = RMSharedPreference.getInstance().getBooleanValue(mKeyStr, mDefaultChecked);
            // Only a SwitchCompat persists user toggles; other Checkable widgets just receive the
            // stored initial state.
            if (mWidgetView instanceof SwitchCompat) {
                ((SwitchCompat) mWidgetView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mChecked = isChecked;
                        RMSharedPreference.getInstance().setValue(mKeyStr, mChecked);
                        updateSummary();
                    }
                });
            }
            ((Checkable) mWidgetView).setChecked(mChecked);
        }

        updateSummary();
    }

    /**
     * For a checkable row, mSummaryStr is ignored and a missing on or off text shows as empty
     * rather than falling back to the plain summary.
     */
    private void updateSummary() {
        if (!isCheckAble) {
            mSummaryTextView.setText(mSummaryStr);
        } else {
            if (mChecked) {
                mSummaryTextView.setText(!TextUtils.isEmpty(mSummaryOnStr) ? mSummaryOnStr : "");
            } else {
                mSummaryTextView.setText(!TextUtils.isEmpty(mSummaryOffStr) ? mSummaryOffStr : "");
            }
        }
    }

    /**
     * Empty input is ignored, and the text set here lasts only until the next toggle calls
     * updateSummary.
     */
    public void setSummaryStr(String str){
        if (!TextUtils.isEmpty(str)){
            mSummaryTextView.setText(str);
            if (mSummaryTextView.getVisibility() == View.GONE){
                mSummaryTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setWidgetText(String text){
        // Has no effect for checkable widgets or for widgets that are not TextViews.
        if (isCheckAble) return;
        if (mWidgetView instanceof TextView){
            ((TextView) mWidgetView).setText(text);
        }
    }

    public View getWidgetView() {
        return mWidgetView;
    }

    /**
     * Requires a widget inflated from pf_layout, because mWidgetView is dereferenced without a
     * null check.
     */
    public void setWidgetVisibility(boolean visibility){
        mWidgetView.setVisibility(visibility ? VISIBLE : GONE);
    }
}
