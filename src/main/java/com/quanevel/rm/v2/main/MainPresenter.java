/*
 * Loads the home feed. fetchHomeData resets paging to page 1 and merges a header request and a
 * first-page goods request into one list. fetchItemDatas appends later pages through the same
 * goods request. Both methods share mParams and page, so the type set by a refresh carries into
 * every later page request. Type 7 header items are taken out of the list and the first one seen
 * feeds the bottom-left button for the life of the presenter.
 */
package com.quanevel.rm.v2.main;

import com.quanevel.rm.api.action.ErrorConsumer;
import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.v2.HomeMultipleItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.MainView2, MainContract.MainModel> {
    /**
     * Page number of the last goods request: 1 after a refresh, raised by one before each
     * next-page call.
     */
    private int page = 1;
    /**
     * Request map reused by both methods; fetchItemDatas only overwrites page, so type 0 from the
     * last refresh stays in it.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Once true, later refreshes still drop type 7 items but no longer update the bottom-left
     * button.
     */
    private boolean bottomAdBtnInitlized = false;

    public MainPresenter(MainContract.MainView2 view, MainContract.MainModel model) {
        super(view, model);
    }

    public void fetchHomeData() {
        mParams.put("type", 0);
        page = 1;
        mParams.put("page", page);
        getView().showLoading();
        // Each source becomes a one-element list, and a failure becomes an empty list, so zip
        // still emits when one request fails. For example, if the header call fails and the goods
        // call succeeds, the result holds only goods.
        Observable.zip(mModel.getHomeHeadData().map(res -> Collections.singletonList(res)).onErrorReturnItem(Collections.emptyList()), mModel.getGoodItems(mParams).map(res -> Collections.singletonList(res)).onErrorReturnItem(Collections.emptyList()), (headMultiApiRes, listMultiApiRes) -> {
            List<HomeMultipleItem> list = new ArrayList<>();
            List<HomeMultipleItem> beans = null;
            if (!headMultiApiRes.isEmpty() && headMultiApiRes.get(0).data != null) {
                // The iterator below removes items from this response list itself before it is
                // copied into the result.
                beans = headMultiApiRes.get(0).data;
                Iterator<HomeMultipleItem> it = beans.iterator();
                while (it.hasNext()) {
                    HomeMultipleItem item = it.next();
                    // type 7 items go to the bottom-left button instead of the list
                    if (item.type == 7) {
                        if (!bottomAdBtnInitlized) {
                            // The zip function runs on whatever thread the sources emit on, so the
                            // view call is posted to the main looper. The flag is set at once, so
                            // later type 7 items in this batch or later refreshes are skipped.
                            new Handler(Looper.getMainLooper()).post(() -> getView().setLeftBottomData(item));
                            bottomAdBtnInitlized = true;
                        }
                        it.remove();
                    }
                }
                // Header items go first and goods follow, in response order.
                list.addAll(beans);
            }

            if (!listMultiApiRes.isEmpty() && listMultiApiRes.get(0).data != null) {
                list.addAll(listMultiApiRes.get(0).data);
            }
            return list;
        }).compose(getView().bindToLifecycle()).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<HomeMultipleItem>>() {
                    @Override
                    public void accept(List<HomeMultipleItem> list) throws Exception {
                        getView().setItemData(list);
                        getView().onSuccess(101);
                        getView().hideLoading();
                    }
                }, new ErrorConsumer(msg -> {
                    // Loading is hidden before the error is reported.
                    getView().hideLoading();
                    getView().onError(msg);
                }));

    }

    /**
     * The page is advanced before the request and rolled back on failure, so the next call asks
     * for the failed page again.
     */
    public void fetchItemDatas() {
        // Pre-increment: the first call after a refresh asks for page 2.
        mParams.put("page", ++page);
        mModel.getGoodItems(mParams)
                .compose(RxSchedulers.io_main())
                .compose(getView().bindToLifecycle())
                .subscribe(new Consumer<ApiResponse<List<HomeMultipleItem>>>() {
                    @Override
                    public void accept(ApiResponse<List<HomeMultipleItem>> listApiResponse) throws Exception {
                        List<HomeMultipleItem> tmp = new ArrayList<>();
                        // A null response or null data is reported through onError with a fixed
                        // message, and the advanced page is kept; only the error consumer below
                        // rolls it back.
                        if (listApiResponse != null && listApiResponse.data != null) {
                            tmp.addAll(listApiResponse.data);
                            getView().setItemData(tmp);
                        } else {
                            getView().onError("数据为空");
                        }
                    }
                }, new ErrorConsumer(msg -> { page--; getView().onError(""); }));
    }
}
