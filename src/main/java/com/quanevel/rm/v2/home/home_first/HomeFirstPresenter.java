/*
 * Fetches the head data for one batch from the model, shows a loading state, and hands either the
 * returned list or the error message back to the view. The request is composed with the view's
 * lifecycle binding and the RxSchedulers.io_main transformer before it is subscribed.
 */
package com.quanevel.rm.v2.home.home_first;

import com.quanevel.rm.api.action.ErrorConsumer;
import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.beans.beanv2.HomeHeadData;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.LogUtil;

import java.util.List;

public class HomeFirstPresenter extends BasePresenter<HomeFirstContract.HomeFirstView, HomeFirstContract.HomeFirstModel> {

    public HomeFirstPresenter(HomeFirstContract.HomeFirstView v, HomeFirstContract.HomeFirstModel mo) {
        super(v, mo);
    }

    /**
     * Set before a request starts and cleared in both the success and the error callback, so a
     * second call made while one is still in flight returns without doing anything.
     */
    private boolean isLoadingData;

    public void getHeadDatas(String batch) {
        if (isLoadingData) return;
        isLoadingData = true;
        getView().showLoading();
        mModel.getHomeV2headData(batch).compose(getView().bindToLifecycle()).compose(RxSchedulers.io_main())
                .subscribe(response -> {
                            isLoadingData = false;
                            List<HomeHeadData> list = response.data;
                            getView().setHomeHeadDatas(list);
                            getView().hideLoading();
                        },
                        new ErrorConsumer(message -> {
                            isLoadingData = false;
                            LogUtil.e("homefirsPresentDattas err:  " + message);
                            getView().hideLoading();
                            getView().onError(message);
                        })
                );
    }
}
