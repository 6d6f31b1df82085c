/*
 * Shows box styles as a three-column grid, loaded from BoxGoodsApi with the parameter styles=1.
 * Pull-to-refresh repeats the same request. Results replace the contents of mDatas, which the
 * inner adapter reads directly. Tapping a cell opens the box item list for that style's id and
 * name.
 */
package com.quanevel.rm.activitys.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.CommonViewHolder;
import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BoxHead;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxHotStyleActivity extends BaseActivity {
    /**
     * Starts this screen from any Context with no extras.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, BoxHotStyleActivity.class);
        mContext.startActivity(intent);
    }
    @BindView(R.id.tv_title)
    TextView mTitleTextView;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    /**
     * Shared between the network callback that refills it and InnerAdapter, which reads it for
     * count and binding.
     */
    private List<BoxHead.Style> mDatas;
    private InnerAdapter mAdapter;
    @Override
    protected void create(Bundle savedInstanceState) {

        // initData must run before reflush so the response handler finds a list to fill, and
        // initRecyclerView sets the adapter before the first load arrives.
        setToolBar();
        initView();
        initData();

        initListener();
        initRecyclerView();

        reflush();
    }
    private void setToolBar() {
        mTitleTextView.setText("风格");
        mToolBar.setNavigationIcon(AppHelper.geBackDrawable(this));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {

        mDatas = new ArrayList<>();
    }



    private void initListener() {
        // Colours cycled by the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.nav_bg, R.color.green, R.color.yellow, R.color.red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reflush();
            }
        });
    }

    private void initRecyclerView() {
        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        mAdapter = new InnerAdapter();

        mRecyclerView.setAdapter(mAdapter);

    }


    private void reflush() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("styles", "1");
        // Results are delivered on the main thread and tied to the activity lifecycle through
        // bindToLifecycle.
        RetrofitService.getInstance().getApiService(BoxGoodsApi.class).getBannerAndClassesList(params)
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ApiResponse<BoxHead>>() {
                    @Override
                    public void accept(ApiResponse<BoxHead> apiResponse) throws Throwable {

                        // The spinner is stopped for every response, including ones that are
                        // rejected below.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A failed, null or empty response keeps the current grid; only a
                        // successful non-empty style list replaces it.
                        if (apiResponse != null && apiResponse.state && apiResponse.data != null && apiResponse.data.styles != null && !apiResponse.data.styles.isEmpty()) {
                            mDatas.clear();
                            mDatas.addAll(apiResponse.data.styles);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Error path also stops the spinner, then hands the throwable to
                        // ThrowConsumer for handling.
                        mSwipeRefreshLayout.setRefreshing(false);
                        new ThrowConsumer(BoxHotStyleActivity.this).accept(throwable);
                    }
                });

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_box_hot_type;
    }


    private void initView() {

    }

    /**
     * Inflates one style cell per item in mDatas, so its count always follows the list after
     * notifyDataSetChanged.
     */
    public class InnerAdapter extends RecyclerView.Adapter<CommonViewHolder> {
        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommonViewHolder( LayoutInflater.from( BoxHotStyleActivity.this ).inflate( R.layout.layout_box_style_item, parent, false ) );
        }

        @Override
        public void onBindViewHolder(CommonViewHolder holder, int position) {

            final BoxHead.Style type = mDatas.get(position);

            // Loads the style cover into the cell's drawee view, passing the transparent colour
            // resource as the final argument.
            ImageManager.instance().disPlayImage(BoxHotStyleActivity.this,(SimpleDraweeView) holder.getView(R.id.simpleDraweeView),type.cover,
            R.color.transparent);

            ((TextView) holder.getView( R.id.tv_name )).setText( type.name );
            // A fresh listener is set on each bind, so a recycled cell opens the style now at its
            // position.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SkipActivityService.toBoxItemListActivtybyAid(BoxHotStyleActivity.this,type.id,type.name);
                }
            });






        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
