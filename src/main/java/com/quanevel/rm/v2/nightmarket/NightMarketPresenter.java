/*
 * Loads the top-level night-market categories for NightMarketFragment. requestPrimaryDatas shows
 * loading and requests through the model. It then sends a non-empty list to setPrimaryCategories
 * and an empty one to onError with "empty". The mAwaitingResult flag decides whether a failure
 * shows the error view.
 */
package com.quanevel.rm.v2.nightmarket;

import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.LogUtil;

public class NightMarketPresenter extends BasePresenter<NightContract.NightView, NightContract.NightModel> {
    private boolean mAwaitingResult;

    public NightMarketPresenter(NightContract.NightView view, NightContract.NightModel model) {
        super(view, model);
    }

    public void requestPrimaryDatas() {
        getView().showLoading();
        // mAwaitingResult is true only while a request is waiting for its first result. An error
        // arriving after a success therefore shows no error view.
        mAwaitingResult = true;
        mModel.requestPrimaryDatas()
                .compose(RxSchedulers.io_main())
                .compose(getView().bindToLifecycle())
                .subscribe(res -> {
                    getView().hideLoading();
                    mAwaitingResult = false;
                    // When data is null, loading is hidden and the view gets no other call.
                    if (res.data != null) {
                        if (res.data.size() > 0)
                            getView().setPrimaryCategories(res.data);
                        else
                            getView().onError("empty");
                    }
                }, error -> {
                    // Loading is hidden on both paths before anything else.
                    getView().hideLoading();
                    LogUtil.e("tag--->  " + mAwaitingResult);
                    if (mAwaitingResult) {
                        getView().onError("");
                    }
                    mAwaitingResult = false;
                    LogUtil.e("error=TT=>  " + error.getLocalizedMessage());
                });
    }

}
