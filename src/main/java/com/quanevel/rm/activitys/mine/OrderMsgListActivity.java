/*
 * Lists order messages fetched from RmMallApi.getNotifyDetailLists, with the base list activity
 * doing the loading and display through OrderMsgListAdapter. The request carries the base
 * parameters plus type 3. Refresh and load-more are both off, so the list is loaded only once.
 * Tapping a row opens a web page for its order_id. Rows are split by a 10dp item decoration, and
 * the toolbar has no elevation.
 */
package com.quanevel.rm.activitys.mine;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseListV2Activity;
import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.OrderMsgEntity;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.views.material.decoration.CommonItemDecoration;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMsgListActivity extends BaseListV2Activity<OrderMsgEntity, BaseViewHolder> {

    @Override
    protected void initView() {
        super.initView();
        AppHelper.setViewElevation(mToolbar, 0);
        // dip2px turns 10dp into pixels for the current screen density before the decoration draws
        // the gap.
        mRecyclerView.addItemDecoration(new CommonItemDecoration(AppHelper.dip2px(this, 10),
                Color.parseColor("#f2f2f2")));
    }

    @Override
    protected BaseQuickAdapter<OrderMsgEntity, BaseViewHolder> getAdapter() {
        return new OrderMsgListAdapter();
    }

    @Override
    protected void addParams(HashMap<String, Object> params) {
        // Type 3 is also the message type that NotificationMsgList sends to this screen.
        params.put("type", 3);
    }

    @Override
    protected Observable<ApiResponseV2<List<OrderMsgEntity>>> getObservable(Map<String, Object> params) {
        // The params map, with the type added above, is passed as it is to the API call.
        return RetrofitService.getInstance().getApiService(RmMallApi.class).getNotifyDetailLists(params);
    }

    @Override
    protected void onItemClickListener(BaseQuickAdapter<OrderMsgEntity, BaseViewHolder> adapter,
                                       View view, int position) {
        OrderMsgEntity entity = adapter.getItem(position);
        if (entity != null) {
            // The order id is appended straight onto a fixed order page address, and a null entity
            // is ignored.
            SkipActivityService.toWebActivity(OrderMsgListActivity.this, "https://wx.shop.example/mall/order/" + entity.order_id);
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_order_message);
    }

    @Override
    protected boolean enableLoadMore() {
        // The first request returns the whole list, so there are no further pages to load.
        return false;
    }

    @Override
    protected boolean enableRefresh() {
        return false;
    }

    @Override
    protected boolean toolbarCannScroll() {
        return false;
    }
}
