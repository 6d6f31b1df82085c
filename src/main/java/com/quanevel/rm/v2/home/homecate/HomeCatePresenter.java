/*
 * Drives the category page for its view: goods are fetched page by page with aid and page
 * parameters, and head modules by batch id through the model. Each result ends in a callback to
 * the view: data, has-more state, and the end of the refresh or load-more. mPage holds the paging
 * state between calls, and isLoadingData prevents overlapping head requests.
 */
package com.quanevel.rm.v2.home.homecate;

import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.beanv2.HomeHeadData;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeCatePresenter extends BasePresenter<HomeCateContract.HomeCateView, HomeCateContract.HomeCateModel> {
    /**
     * Page to request next; 1 after any refresh.
     */
    private int mPage = 1;
    private boolean isLoadingData;

    public HomeCatePresenter(HomeCateContract.HomeCateView view, HomeCateContract.HomeCateModel model) {
        super(view, model);
    }

    public void loadItemDatas(String sectionId, boolean loadMore) {
        HashMap<String, Object> params = new HashMap<>();
        if (loadMore) {
            // Advanced before the request; the error path undoes it so a retry asks for the same
            // page.
            mPage++;
        } else {
            mPage = 1;
        }
        params.put("aid", sectionId);
        params.put("page", mPage);
        RetrofitService.getInstance().getApiService(BoxGoodsApi.class)
                .getBoxItemList(params).compose(getView().bindToLifecycle())
                .compose(RxSchedulers.io_main()).subscribe(apiResponse -> {
            ListPageInfo<ArrayList<BoxGoods>> listPageInfo = apiResponse.data;
            if (listPageInfo != null) {
                ArrayList<BoxGoods> items = listPageInfo.data;
                if (items != null) {
                    int size = items.size();
                    // An empty page is not handed to the view; it only marks that no more data
                    // remains.
                    if (size > 0) {
                        getView().loadedDatas(items, loadMore);
                        // A full page of 15 or more means more may follow. Example: 15 items gives
                        // has-more true, 9 items gives false.
                        if (size >= 15) {
                            getView().setHasMoreData(true);
                        } else {
                            getView().setHasMoreData(false);
                        }
                    } else {
                        getView().setHasMoreData(false);
                    }
                }else {
                    getView().setHasMoreData(false);
                }
            }

            // Success always ends the matching spinner, even when the page was null.
            if (loadMore) {
                getView().finishLoadMore();
            } else {
                getView().finishRefresh();
            }

        }, throwable -> {
            if (loadMore) {
                // Example: load-more from page 2 requests 3; if it fails, mPage returns to 2.
                mPage--;
                getView().finishLoadMore();
            } else {
                getView().finishRefresh();
            }
        });

    }

    public void loadHeadDatas(String sectionId) {
        // A call made while a head request is in flight is ignored, and no extra loading indicator
        // is shown.
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        getView().showLoading();
        mModel.getHomeSubheadData(sectionId)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(apiResponse -> {
                    // The flag is cleared on success and on error, so a later call can run again.
                    isLoadingData = false;
                    List<HomeHeadData> headDatas = apiResponse.data;
                    getView().loadedHeadDatas(headDatas);
                    getView().hideLoading();
                }, e -> {
                    isLoadingData = false;
                    // On error the view is given the message and its loading indicator is hidden.
                    LogUtil.e("requst error: " + e.getLocalizedMessage());
                    getView().hideLoading();
                    getView().onError(e.getLocalizedMessage());
                });

    }

}
