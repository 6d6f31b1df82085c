/*
 * Shows a list of HomeHeadItemBean entries as a five-column grid inside a fragment. A factory
 * method puts the list, and optionally a tab index, into the argument Bundle. onCreate reads them
 * back into fields, and onCreateView builds the RecyclerView with a CategoryhomeAdapter that
 * receives both values. Because the data lives in the arguments, a fragment the framework
 * recreates gets the same content.
 */
package com.quanevel.rm.v2.home.home_first;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.v2.adapters.home.CategoryhomeAdapter;

import java.util.ArrayList;

public class RecFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ArrayList<HomeHeadItemBean> mDatas;
    private int mtabIndex;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RecFragment() {
    }

    /**
     * This overload stores no tab index, so onCreate falls back to the getInt default of 0.
     */
    @SuppressWarnings("unused")
    public static RecFragment newInstance(ArrayList<HomeHeadItemBean> param1) {
        RecFragment fragment = new RecFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public static RecFragment newInstance(ArrayList<HomeHeadItemBean> param1,int tabIndex) {
        RecFragment fragment = new RecFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2,tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mDatas stays null and mtabIndex stays 0, and both reach the adapter
        // unchanged.
        if (getArguments() != null) {
            mDatas = getArguments().getParcelableArrayList(ARG_PARAM1);
            mtabIndex = getArguments().getInt(ARG_PARAM2,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Turning nested scrolling off leaves scroll gestures to the enclosing scrolling container
        // rather than the grid.
        recyclerView.setNestedScrollingEnabled(false);
        CategoryhomeAdapter homeAdapter = new CategoryhomeAdapter(getContext(),mtabIndex);
        recyclerView.setAdapter(homeAdapter);
        // The data is handed over after the adapter is attached, so the grid fills as soon as the
        // adapter has its list.
        homeAdapter.setDatas(mDatas);
        return view;
    }
}
