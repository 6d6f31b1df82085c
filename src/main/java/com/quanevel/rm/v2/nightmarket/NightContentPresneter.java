/*
 * Pages goods for a single category. Each requestItems call writes page and category id into a
 * reused map, asks the model, and hands the innermost goods list to the view.
 * NightMarketContentFragment calls it for refresh, lazy load and load-more.
 */
package com.quanevel.rm.v2.nightmarket;

import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.LogUtil;

import java.util.HashMap;

public class NightContentPresneter extends BasePresenter<NightContentContract.NightContentView, NightContentContract.NightContentModel> {
    private int page = 1;
    /**
     * Reused across calls; each call overwrites both keys before the request.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    public NightContentPresneter(NightContentContract.NightContentView view, NightContentContract.NightContentModel model) {
        super(view, model);
    }

    /**
     * A refresh sets page to 1; any other call moves to the next page. The page changes before the
     * result is known, and a failed next page is stepped back.
     */
    public void requestItems(int cateId, boolean ref) {
        if (ref)
            page = 1;
        else
            page++;
        mParams.put("page", page);
        mParams.put("id", cateId);
        mModel.requestNightItem(mParams)
                .compose(RxSchedulers.io_main())
                .compose(getView().bindToLifecycle())
                .subscribe(res -> {
                    // The goods list sits two levels deep: ApiResponseV2.data is the ListPageInfo,
                    // whose own data is the list.
                    if (res != null && res.data != null && res.data.data != null) {
                        getView().setItemData(res.data.data);
                    } else {
                        // Null is passed when any layer is missing, and the view's setItemData
                        // decides how to show that.
                        getView().setItemData(null);
                    }
                }, error -> {
                    // A failed refresh leaves page at 1; only a failed next page is stepped back.
                    if (!ref) page--;
                    getView().onError("");
                    LogUtil.e("listiTEM ERROR   "+error.getLocalizedMessage());
                });
    }
}
