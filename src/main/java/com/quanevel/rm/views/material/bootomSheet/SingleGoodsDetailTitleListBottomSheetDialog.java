/*
 * Lists the categories of a ConditionDetails in a bottom sheet, highlights the one whose cate_id
 * matches the given CategoriesInfo, and reports a tapped category to the listener. The constructor
 * builds the RecyclerView in code and shows the sheet straight away. The inner adapter keeps
 * mLastView, the row view that is currently highlighted, and updates it on every bind and click so
 * that recycled views do not keep a stale highlight.
 */
package com.quanevel.rm.views.material.bootomSheet;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.CategoriesInfo;
import com.quanevel.rm.beans.ConditionDetails;
import com.quanevel.rm.views.material.decoration.CommonItemDecoration;

public class SingleGoodsDetailTitleListBottomSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private ConditionDetails mConditionDetails;
    private CategoriesInfo mCategoriesInfo;
    private OnSingleDetailListTitleItemClickListener mListener;

    public interface  OnSingleDetailListTitleItemClickListener{


        void onItemClick(CategoriesInfo categoriesInfo);
    }

    /**
     * The sheet is shown as soon as it is constructed, through init.
     */
    public SingleGoodsDetailTitleListBottomSheetDialog(@NonNull Context context,
                                                       ConditionDetails conditionDetails,
                                                       CategoriesInfo categoriesInfo,
                                                       OnSingleDetailListTitleItemClickListener listener) {
        super(context);
        mContext = context;
        mConditionDetails = conditionDetails;
        mCategoriesInfo = categoriesInfo;
        mListener = listener;
        init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Builds the list in code at full width and content height, with a divider drawn from the
     * dp_line dimension and the bg_line_default color.
     */
    private void init() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new CommonItemDecoration((int) mContext.getResources().getDimension(R.dimen.dp_line),
                mContext.getResources().getColor(R.color.bg_line_default)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new MyAdapter());
        setContentView(recyclerView);
        show();
    }


    /**
     * Reads mConditionDetails.categories on every call, so the list must be non-null while the
     * sheet is showing.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{

        private View mLastView;

        @Override
        public int getItemCount() {
            return mConditionDetails.categories.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final CategoriesInfo  info = mConditionDetails.categories.get(position);
            holder.textView.setText(info.name);
            final View contextView = holder.contextView;
            // Matches against the category passed in. No click in this class changes
            // mCategoriesInfo, so a row that scrolls back into view is highlighted again by this
            // rule.
            if (info.cate_id == mCategoriesInfo.cate_id) {
                contextView.setSelected(true);
                mLastView = contextView;
            } else {
                contextView.setSelected(false);
                // A recycled view that held the highlight now shows another item, so mLastView is
                // cleared and a later click will not un-highlight an unrelated row.
                if (mLastView == contextView) {
                    mLastView = null;
                }
            }
            contextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected just closes the sheet, and the
                    // listener is not called.
                    if (contextView == mLastView) {
                        dismiss();
                        return;
                    }

                    if (mLastView != null) {
                        mLastView.setSelected(false);
                    }

                    // With a listener the choice is reported and the sheet closes. Without one the
                    // sheet stays open and only the highlight moves.
                    if (mListener != null) {
                        mListener.onItemClick(info);
                        dismiss();
                    }

                    contextView.setSelected(true);
                    mLastView = contextView;
                }
            });

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View contextView = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_goods_classify_list_bootom_sheet_item,parent, false);
            return new MyViewHolder(contextView);
        }
    }

    /**
     * contextView is the whole row; it carries both the selected state and the click handler.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        View contextView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            contextView = itemView;
            textView = itemView.findViewById(R.id.tv_title);
        }
    }
}
