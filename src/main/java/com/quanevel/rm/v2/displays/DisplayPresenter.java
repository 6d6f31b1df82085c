/*
 * Runs the category fetch for the view. It shows loading, composes RxSchedulers.io_main and the
 * view's lifecycle binding onto the model's Observable, then subscribes. Every outcome hides
 * loading first, then either passes the list to onFetchedDatas or reports an error message.
 */
package com.quanevel.rm.v2.displays;

import com.quanevel.rm.api.action.ErrorConsumer;
import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.beans.beanv2.CollocCate;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class DisplayPresenter extends BasePresenter<DisplayContract.DisplayView, DisplayContract.DisplayModel> {

    public DisplayPresenter(DisplayContract.DisplayView view, DisplayContract.DisplayModel model) {
        super(view, model);
    }

    public void fetchCollocCates(Map<String, Object> map) {
        getView().showLoading();
        mModel.fetchCollocCates(map)
                .compose(RxSchedulers.io_main())
                .compose(getView().bindToLifecycle())
                .subscribe(apiResponse -> {
                    getView().hideLoading();
                    // A response whose state is false reports the server's message and skips the
                    // data.
                    if (!apiResponse.state) {
                        getView().onError(apiResponse.message);
                        return;
                    }
                    List<CollocCate> list = apiResponse.data.list;
                    // A null list counts as an error, while an empty list still reaches the view,
                    // which then keeps its current pages.
                    if (list != null) {
                        getView().onFetchedDatas(list);
                    } else {
                        getView().onError("数据为空");
                    }
                }, new ErrorConsumer(throwable -> {
                    // Stream errors also end here, hiding loading before a fixed failure message
                    // is reported.
                    getView().hideLoading();
                    LogUtil.e("resquet err:  " + throwable);
                    getView().onError("网络请求失败");
                }));
    }
}
