/*
 * Lists the user's saved single goods in a plain grid, loaded from CollectionApi's
 * getCollectionGoodsList. Setting single to 1 is what sets its request apart from the collocation
 * tab's call to the same endpoint. CollectionFragment toggles delete mode through onModeChange. A
 * listener on CollectionStatusChangeReceiver removes an item when it is uncollected. The listener
 * is added in initDataAfter and removed in onDestroy, using the instance held in a field.
 */
package com.quanevel.rm.fragments.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.collection.SingleGoodCollectionAdapter;
import com.quanevel.rm.api.CollectionApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.fragments.common.CommonFragment_v4;
import com.quanevel.rm.listeners.OnModeChangeListener;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.CollectionStatusChangeReceiver;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

public class SingleGoodsCollectionFragment extends CommonFragment_v4<SingleGood> implements OnModeChangeListener {
    private SingleGoodCollectionAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return getLayoutResIdByNoToolBarFrameLayout();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A plain grid, where the collocation tab uses a staggered grid.
        return getDefaultGridLayoutManager();
    }

    @Override
    protected void onItemClick(SingleGood good, int position, View view) {
        // Opens the detail page for the good's id, tagged with "save" as its source.
        SkipActivityService.toBoxItemDetail(getActivity(), good.id, "save");
    }

    @Override
    protected boolean isFloatingActionButtonVisibility() {
        return false;
    }

    @Override
    protected void addParams(HashMap<String, Object> map) {
        super.addParams(map);
        // Adds single=1 after the base parameters; the value goes into the map as an Integer.
        map.put("single", 1);
    }

    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        registerReceiverListener();
    }

    @Override
    protected Observable<ApiResponse<List<SingleGood>>> getObservable(HashMap<String, Object> map) {
        return RetrofitService.getInstance().getApiService(CollectionApi.class)
                .getCollectionGoodsList(map);
    }

    @Override
    protected RecyclerArrayAdapter<SingleGood> getAdapter() {
        // Built with the one-argument constructor and kept for mode changes and for removals by
        // the status listener.
        return  mAdapter = new SingleGoodCollectionAdapter(((BaseActivity) getActivity()));
    }

    @Override
    public void onModeChange(int mode) {
        // Other mode values leave the adapter as it is.
        switch (mode) {
            case CollectionFragment.NORMAL_MODE:
                mAdapter.setDeleteMode(false);
                break;
            case CollectionFragment.DELETE_MODE:
                mAdapter.setDeleteMode(true);
                break;
        }
    }

    private void registerReceiverListener(){
        mOnCollectionStatusChangeListener = new CollectionStatusChangeReceiver.OnCollectionStatusChangeListener() {
            @Override
            public void onCollectionStatusChange(int id, int type, boolean collectStatus) {
                // Only uncollect events of type 1 are handled; a collect event adds nothing to the
                // list.
                if (!collectStatus) {
                    // type 1: single goods collection
                    if (type == 1) {
                        // Events that arrive before getAdapter has run are dropped.
                        if (mAdapter == null) {
                            return;
                        }
                        // Matches on id and stops after the first removal, since removal shifts
                        // later items and count no longer fits the shorter list.
                        for (int i = 0,count = mAdapter.getCount(); i < count; i++) {
                            SingleGood item = mAdapter.getItem(i);
                            if (item.id == id) {
                                mAdapter.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        };
        CollectionStatusChangeReceiver.instance().addOnCollctionStatusChangeListener(
                mOnCollectionStatusChangeListener);
    }

    /**
     * A field, so onDestroy hands back the same listener object that was registered.
     */
    private CollectionStatusChangeReceiver.OnCollectionStatusChangeListener mOnCollectionStatusChangeListener;
    @Override
    public void onDestroy() {
        super.onDestroy();
        CollectionStatusChangeReceiver.instance()
                .removeOnCollctionStatusChangeListener(mOnCollectionStatusChangeListener);
    }
}
