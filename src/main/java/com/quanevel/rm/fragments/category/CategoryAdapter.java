/*
 * Lists the subcategories of one PrimaryCategory in a RecyclerView, with an optional banner row
 * placed first. getItemViewType, onBindViewHolder and getItemCount all consult hasBanner, so every
 * subcategory position is shifted by one when a banner exists. Banner taps pass the banner link to
 * NMEventHandle, and subcategory taps open the box item list for that subcategory.
 */
package com.quanevel.rm.fragments.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.PrimaryCategory;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.event.NMEventHandle;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids for the banner row and the subcategory rows.
     */
    public static int CATEGORY_TYPE_BANNER = 501;
    public static int CATEGORY_TYPE_CATE = 502;

    private PrimaryCategory primaryCategory;

    private Context mContext;

    public CategoryAdapter(PrimaryCategory primaryCategory, Context context) {
        this.primaryCategory = primaryCategory;
        this.mContext = context;
    }

    public boolean hasBanner() {
        // A banner counts only if it has a non-empty cover image.
        return primaryCategory.banner != null && !TextUtils.isEmpty(primaryCategory.banner.cover);
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the banner; every other position is a subcategory row.
        if (position == 0 && hasBanner()) {
            return CATEGORY_TYPE_BANNER;
        }
        return CATEGORY_TYPE_CATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == CATEGORY_TYPE_BANNER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_top_banner, parent, false);
            return new BannerVH(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryVH(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == CATEGORY_TYPE_BANNER) {
            BannerVH bannervh = (BannerVH) holder;
            ImageManager.instance().disPlayImage(mContext, bannervh.simpleDraweeView, primaryCategory.banner.cover);
            // No click listener is set when the link is empty.
            if (!TextUtils.isEmpty(primaryCategory.banner.link)) {
                bannervh.itemView.setOnClickListener(view -> {
                            NMEventHandle.instance().hanleStr(mContext, primaryCategory.banner.link);
                        }
                );
            }
        } else {
            CategoryVH categoryVH = (CategoryVH) holder;
            if (primaryCategory.subcategories != null) {
                // With a banner, adapter position 3 reads subcategory index 2; without one, it
                // reads index 3.
                PrimaryCategory.SubcategoriesBean subcategoriesBean = primaryCategory.subcategories.get(hasBanner() ? position - 1 : position);
                if (subcategoriesBean != null) {
                    categoryVH.cateNameView.setText(subcategoriesBean.name);
                    ImageManager.instance().disPlayImage(mContext, categoryVH.simpleDraweeView, subcategoriesBean.cover);
                    categoryVH.itemView.setOnClickListener(view -> {
                                // The subcategory id and name become the next list's filter and
                                // title.
                                SkipActivityService.toBoxItemListActivty(mContext, subcategoriesBean.subCateId, subcategoriesBean.name);
                            }
                    );
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null subcategory list counts as empty. For example, 5 subcategories plus a banner give
        // 6 rows, and a banner alone gives 1.
        int count = primaryCategory.subcategories != null ? primaryCategory.subcategories.size() : 0;
        return hasBanner() ? count + 1 : count;
    }

    private class CategoryVH extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;
        TextView cateNameView;

        public CategoryVH(View itemView) {
            super(itemView);
            // Views are looked up once here and reused on each rebind.
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.item_cate_sdv);
            cateNameView = (TextView) itemView.findViewById(R.id.item_cate_name);
        }
    }

    private class BannerVH extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;

        public BannerVH(View itemView) {
            super(itemView);
            // Holds only the banner image; the banner's click listener is set on itemView during
            // binding.
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.category_top_sdv);
        }
    }

}
