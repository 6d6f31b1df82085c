/*
 * Turns refresh and load-more requests for one category into model calls, tracking the page number
 * in a single counter that both kinds of request share. Each reply is bound to the view's
 * lifecycle and passed through RxSchedulers.io_main() before it is handled. Every outcome, whether
 * success, state false or a stream error, ends with finishLoadMore or finishRefresh matching the
 * request type.
 */
package com.quanevel.rm.v2.displays.content;

import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.beans.beanv2.DatasWrapper;
import com.quanevel.rm.beans.beanv2.DisconItem;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayConPresenter extends BasePresenter<DisplayConContract.DisplayConView, DisplayConContract.DisplayConModel> {

    /**
     * Last page requested: a refresh resets it to 1, and a load-more increments it before the call
     * and rolls it back if the call fails.
     */
    private int page = 1;

    public DisplayConPresenter(DisplayConContract.DisplayConView view, DisplayConContract.DisplayConModel model) {
        super(view, model);
    }

    public void fetchCollocats(boolean loadmore, int cate_id) {
        Map<String, Object> bodys = new HashMap<>();
        if (loadmore) {
            // Example: after a refresh page is 1; a load-more sends page 2, and if that reply
            // fails or has state false page returns to 1, so the next load-more asks for page 2
            // again.
            page++;
        } else {
            page = 1;
        }
        bodys.put("cate_id", cate_id);
        bodys.put("page", page);

        mModel.fetchCollactions(bodys)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    if (response.state) {
                        DatasWrapper<DisconItem> wrapper = response.data;
                        if (wrapper != null) {
                            List<DisconItem> datas = wrapper.list;
                            if (datas != null) {
                                int size = datas.size();
                                if (size > 0) {
                                    getView().onFetchedDatas(datas, loadmore);
                                    // Ten or more items keep load-more enabled; a shorter, empty
                                    // or missing list tells the view there is nothing further. A
                                    // null wrapper changes neither the list nor this flag.
                                    if (size >= 10) {
                                        getView().setHasMoreData(true);
                                    } else {
                                        getView().setHasMoreData(false);
                                    }
                                } else {
                                    getView().setHasMoreData(false);
                                }
                            } else {
                                getView().setHasMoreData(false);
                            }
                        }
                    } else {
                        if (loadmore) {
                            page--;
                        }
                        getView().onError(response.message);
                    }
                    if (loadmore) {
                        getView().finishLoadMore();
                    } else {
                        getView().finishRefresh();
                    }
                }, err -> {
                    if (loadmore) {
                        page--;
                        getView().finishLoadMore();
                    } else {
                        getView().finishRefresh();
                    }
                    getView().onError("\u7f51\u7edc\u9519\u8bef");
                    LogUtil.e(" error 00? " + err.getMessage());
                });
    }

}
