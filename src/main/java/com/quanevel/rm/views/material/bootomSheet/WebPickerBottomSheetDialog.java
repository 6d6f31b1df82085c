/*
 * Shows a bottom sheet with one scrolling wheel column for each string list in mDatas and records
 * each column's chosen index. Every wheel writes its position into mChooseIndexArray. Because this
 * is the caller's own array, it is updated in place. Confirm passes that array to the listener and
 * Cancel notifies it; both then close the sheet. The constructor builds the views, wires the
 * buttons, adds the columns and shows the sheet in that order.
 */
package com.quanevel.rm.views.material.bootomSheet;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.utils.ResourceUtils;
import com.quanevel.rm.views.wheelView.AbstractWheel;
import com.quanevel.rm.views.wheelView.OnWheelChangedListener;
import com.quanevel.rm.views.wheelView.OnWheelScrollListener;
import com.quanevel.rm.views.wheelView.WheelVerticalView;
import com.quanevel.rm.views.wheelView.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class WebPickerBottomSheetDialog extends BottomSheetDialog {
    private static final String TAG = "WebPickerBottomSheetDialog";
    /**
     * The confirm callback receives one selected index for each column, in the same order as
     * datas.
     */
    public interface WebPickerDialogListener {
        void onWebPickerlaogConfirm(int[] chooseIndexArray);

        void onWebPickerlaogCancle();
    }

    private View mConfirmButton;
    private BaseActivity mActivity;
    private View mCancleButton;
    private TextView mTitleTextView;
    private String mTitle;
    private ArrayList<ArrayList<String>> mDatas;
    private int[] mChooseIndexArray;
    private LinearLayout mContainerLinearLayout;
    private WebPickerDialogListener mListener;


    /**
     * chooseIndexArray needs at least datas.size() entries, and each entry must be a valid index
     * in its own column. The sheet shows itself once it is built.
     */
    public WebPickerBottomSheetDialog(BaseActivity activity, String title,
                                      ArrayList<ArrayList<String>> datas, int[] chooseIndexArray,
                                      WebPickerDialogListener listener) {
        super(activity, R.style.BottomSheetDialog);
        mActivity = activity;
        mTitle = title;
        mDatas = datas;
        mChooseIndexArray = chooseIndexArray;
        mListener = listener;
        initView();
        initListener();
        initData();
        show();
    }

    /**
     * Makes the window full screen and bottom-anchored, with a translucent status bar on KitKat
     * and later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initView() {
        View contentView = LayoutInflater.from(mActivity)
                .inflate(R.layout.layout_web_picker_sheet_bottom_dialog, null);
        mCancleButton = contentView.findViewById(R.id.btn_cancle);
        mConfirmButton = contentView.findViewById(R.id.btn_confirm);
        mTitleTextView = contentView.findViewById(R.id.tv_title);
        mContainerLinearLayout = contentView.findViewById(R.id.ll_container);

        setContentView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * The listener may be null; both buttons close the sheet either way.
     */
    private void initListener() {
        mCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onWebPickerlaogCancle();
                dismiss();
            }
        });

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same array the caller supplied, with any wheel changes already
                // written into it.
                if (mListener != null)
                    mListener.onWebPickerlaogConfirm(mChooseIndexArray);
                dismiss();
            }
        });
    }

    /**
     * Adds one column per group, from left to right in the order of mDatas.
     */
    private void initData() {
        mTitleTextView.setText(mTitle);
        int groupCount = mDatas.size();
        for (int i = 0; i < groupCount; i++) {
            mContainerLinearLayout.addView(constructWheelViiew(mDatas.get(i), i));
        }
    }

    /**
     * Width 0 with weight 1 makes the columns share the row equally, so three groups each take a
     * third. The adapter is given sp_16 and sp_12 as its large and small text sizes.
     */
    private WheelVerticalView constructWheelViiew(ArrayList<String> datas, int grouIndex) {
        WheelVerticalView wheelVerticalView = new WheelVerticalView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        wheelVerticalView.setLayoutParams(params);
        wheelVerticalView.setVisibleItems(10);
        final AbstractWheelTextAdapter textAdapter = new AbstractWheelTextAdapter(getContext(), R.layout.layout_web_picker_text_item,
                ResourceUtils.getXmlDef(getContext(), R.dimen.sp_16),
                ResourceUtils.getXmlDef(getContext(), R.dimen.sp_12)) {
            @Override
            protected CharSequence getItemText(int index) {

                return datas.get(index);
            }

            @Override
            public int getItemsCount() {
                return datas.size();
            }
        };
        wheelVerticalView.setViewAdapter(textAdapter);
        wheelVerticalView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
            }
        });

        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Records the new index for this column before resizing the item texts.
                mChooseIndexArray[grouIndex] = newValue;
                setTextviewSize(datas.get(newValue), textAdapter);
            }
        });

        // Starts the wheel at the caller's index for this column without animating.
        wheelVerticalView.setCurrentItem(mChooseIndexArray[grouIndex], false);
        return wheelVerticalView;
    }

    /**
     * Items are matched by their text, not their position, so every listed TextView whose text
     * equals the current item gets the large size. Duplicate strings in one column are all
     * enlarged, and every other listed TextView gets the small size.
     */
    public void setTextviewSize(String curriteItemText, AbstractWheelTextAdapter adapter) {
        ArrayList<TextView> arrayList = adapter.getTextViewList();
        int size = arrayList.size();
        TextView textvew;
        for (int i = 0; i < size; i++) {
            textvew = arrayList.get(i);
            if (curriteItemText.equals(textvew.getText().toString())) {
                textvew.setTextSize(adapter.getMaxsize());
            } else {
                textvew.setTextSize(adapter.getMinsize());
            }
        }
    }
}
