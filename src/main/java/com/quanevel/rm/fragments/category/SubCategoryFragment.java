/*
 * Shows one PrimaryCategory as a grid. instance() stores the category in the fragment's arguments,
 * and onCreateView reads it back to build a CategoryAdapter. The adapter is set on a three-column
 * GridLayoutManager whose span lookup asks the adapter for each position's view type.
 */
package com.quanevel.rm.fragments.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.PrimaryCategory;

/**
 * Page of one primary category: its banner over a three-column grid of subcategories.
 */
public class SubCategoryFragment extends Fragment {
    private static final String KEY_CATEGORY = "category";

    /**
     * The category travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment, instead of in a constructor.
     */
    public static Fragment instance(PrimaryCategory primaryCategory) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_CATEGORY, primaryCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Requires a fragment made through instance(), since only that path sets the arguments
        // holding KEY_CATEGORY.
        CategoryAdapter adapter = new CategoryAdapter(getArguments().getParcelable(KEY_CATEGORY), getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // The banner takes the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A banner spans all 3 columns and every other item spans 1. For example, a banner
                // followed by six items lays out as one full row, then two rows of three.
                return adapter.getItemViewType(position) == CategoryAdapter.CATEGORY_TYPE_BANNER ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
