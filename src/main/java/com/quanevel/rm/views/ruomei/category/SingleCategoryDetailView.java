/*
 * Shows one second-level category of the category screen as a title view above a GridView of its
 * third-level categories, each cell binding an image and a name through ImageManager. init() runs
 * once from the constructor and uses layoutType to pick the cell layout and the column count: 3
 * for POPULAR_STYLE and 4 for SINGLE_CATEGORY. setData later feeds the categories of a
 * ConditionDetails into that adapter. The expand animation measures the grid with the same column
 * count and drives its height through ViewWrapper.
 */
package com.quanevel.rm.views.ruomei.category;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.CommonAdapter;
import com.quanevel.rm.adapters.ViewHolder;
import com.quanevel.rm.beans.CategoriesInfo;
import com.quanevel.rm.beans.ConditionDetails;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.ruomei.NMTextView;

/**
 * 用于分类界面，展示单品这一级子类的详情；
 * 显示二级类别，并且展示三级类别；
 * 二级类别：1.单品分类；2.服装热搜风格
 */
public class SingleCategoryDetailView extends FrameLayout {
    /**
     * 二级子类名称
     */
    private NMTextView mCategoryName;
    /**
     * 三级类别
     */
    private GridView mGrideView;
    /**
     * 数据
     */
    private CommonAdapter<CategoriesInfo> mAdapter;
    /**
     * 条件选择详情数据
     */
    private ConditionDetails mConditionDetails;
    /**
     * Read in init() during construction, so its value at that point fixes the adapter and the
     * columns. The height calculation reads it again and must agree with that choice.
     */
    private GridLayoutType layoutType = GridLayoutType.SINGLE_CATEGORY;
    /**
     * Lets ObjectAnimator animate the grid through a height property, since GridView has no int
     * height setter.
     */
    private ViewWrapper mWrapperView;

    public SingleCategoryDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCategoryDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without attaching so the children can be found and set up first; addView
        // attaches the root at the end.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.single_category_detail_view, this, false);
        mCategoryName = view.findViewById(R.id.tv_categoryname);
        mGrideView = view.findViewById(R.id.gv_category);
        mWrapperView = new ViewWrapper(mGrideView);
        // With layoutType at its initial SINGLE_CATEGORY the second case runs; mAdapter is
        // assigned only inside these two cases.
        switch (layoutType) {
            case POPULAR_STYLE:
                mAdapter = new CommonAdapter<CategoriesInfo>(getContext(), R.layout.item_gridview_popularstye) {
                    @Override
                    public void convertView(ViewHolder holder, final CategoriesInfo categoriesInfo, int position) {
                        holder.setText(R.id.item_popularstyle_name_zhn, categoriesInfo.name);
                        holder.setText(R.id.item_popularstyle_name_en, categoriesInfo.name);
                        ImageManager.instance().disPlayImage(mContext, (SimpleDraweeView) holder.getView(R.id.item_popular_sdv), categoriesInfo.cateimg);
                    }
                };
                mGrideView.setNumColumns(3);
                break;
            case SINGLE_CATEGORY:
                mAdapter = new CommonAdapter<CategoriesInfo>(getContext(), R.layout.item_gridview_singlegoods) {
                    @Override
                    public void convertView(ViewHolder holder, final CategoriesInfo categoriesInfo, int position) {
                        holder.setText(R.id.item_singlegoods_categoryname, categoriesInfo.name);
                        ImageManager.instance().disPlayImage(mContext, (SimpleDraweeView) holder.getView(R.id.item_singlegoods_sdv), categoriesInfo.cateimg,R.color.transparent);
                    }
                };
                mGrideView.setNumColumns(4);
                break;
        }
        mGrideView.setAdapter(mAdapter);
        mGrideView.setOnItemClickListener((parent, view1, position, id) -> {
        });
        addView(view);
    }

    /**
     * A null argument is ignored and the previous data stays shown; otherwise the details are kept
     * and their categories list is handed to the adapter.
     */
    public void setData(ConditionDetails conditionDetails) {
        if (conditionDetails != null) {
            mConditionDetails = conditionDetails;
            mAdapter.setDatas(conditionDetails.categories);
        }
    }

    /**
     * The target height is computed before the layout height is forced to 0, so the grid starts
     * collapsed. The 200 ms ObjectAnimator then calls ViewWrapper.setHeight with values from 0 up
     * to that target.
     */
    private void initGridViewHeight() {
        int gridViewHeight = calculateGridViewHeightBaseonChildren(mGrideView);
        mGrideView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = mGrideView.getLayoutParams();
        params.height = 0;
        mGrideView.setLayoutParams(params);
        // gridView展开
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mWrapperView, "height", 0, gridViewHeight);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    /**
     * Measures only the first item of each row, so every row is taken to be as tall as its first
     * cell. Example: 10 items in 4 columns visit i = 0, 4 and 8, giving three rows. With 100 px
     * rows and an h of 16 px the loop sums 3 × 116 = 348, padding is added, and subtracting one h
     * gives 332 plus padding, since there is one gap fewer than rows. With no items the result is
     * the padding minus h.
     */
    private int calculateGridViewHeightBaseonChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // 每行的列数
        int step = layoutType != GridLayoutType.SINGLE_CATEGORY && layoutType == GridLayoutType.POPULAR_STYLE ? 3 : 4;
        int totalHeight = 0;
        int h = (int) getContext().getResources().getDimension(R.dimen.dp_8);
        for (int i = 0, len = listAdapter.getCount(); i < len; i += step) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight() + h; // 给定每行的间隙
        }
        totalHeight += gridView.getPaddingTop() + gridView.getPaddingBottom();
        return totalHeight - h;
    }


    /**
     * 定义一个高度的包装类
     */
    private static class ViewWrapper {
        // 要封装的View
        private View mTargetView;

        // 构造方法，传入需要封装的View
        public ViewWrapper(View target) {
            this.mTargetView = target;
        }

        /**
         * 设置高度，LayoutParams是所有布局容器参数的基类，里面只包含宽高两个参数
         *
         * @param height
         */
        public void setHeight(int height) {
            // Passing the edited params back through setLayoutParams makes the view lay out again,
            // so each animation frame shows the new height.
            ViewGroup.LayoutParams params = mTargetView.getLayoutParams();
            params.height = height;
            mTargetView.setLayoutParams(params);
        }

        /**
         * 获取高度
         */
        public int getHeight() {
            // Returns the requested layout height rather than the measured one, so it may be a
            // constant such as MATCH_PARENT instead of pixels.
            return mTargetView.getLayoutParams().height;
        }
    }
}
