/*
 * Drives the home screen. Each method subscribes to a model stream, ties it to the view's
 * lifecycle, applies the io_main scheduler transform, and hands results to the view only while
 * isAttachedView holds. For navigation, a false state, an empty or null list, and a thrown error
 * each end in onError, each with its own message. Hot-word errors are dropped.
 */
package com.quanevel.rm.v2.home;

import com.quanevel.rm.api.action.ErrorConsumer;
import com.quanevel.rm.architecture.base.BasePresenter;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

public class HomeV2Presenter extends BasePresenter<HomeV2Contract.HomeView, HomeV2Contract.HomeModel>{


    public HomeV2Presenter(HomeV2Contract.HomeView view, HomeV2Contract.HomeModel model) {
        super(view, model);
    }
    /**
     * 获取导航接口
     * @param params
     */
    public void getNavgationList(Map<String,Object> params){
        // getView() is used while the chain is built, so a view must be attached when this method
        // is called.
        mModel.getNavigationLists(params)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(apiResponseV2 -> {
                    // There are three outcomes. A true state with a non-empty list sets the tabs.
                    // A true state with a null or empty list reports "empty". A false state
                    // reports the server's message.
                    if(apiResponseV2.state){
                        if(apiResponseV2.data.list != null && apiResponseV2.data.list.size() > 0){
                            if(isAttachedView()) {
                                getView().setNavgations(apiResponseV2.data.list);
                            }
                        } else {
                            if(isAttachedView()) {
                                getView().onError("empty");
                            }
                        }
                    } else {
                        if(isAttachedView()) {
                            getView().onError(apiResponseV2.message);
                        }
                    }
                },new ErrorConsumer(error->{
                    LogUtil.e("getNavlist error-> " + error);
                    if(isAttachedView()){
                        // Network or parsing failures show a fixed load-failure text instead of
                        // the error itself.
                        getView().onError("数据加载失败");
                    }
                }));
    }

    public void obtainHotWords(){
        mModel.obtainHotwords().compose(getView().bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<SearchWord>>() {
                    @Override
                    public void accept(List<SearchWord> hotwords) throws Exception {
                        // A null or empty list leaves the view's current hot words untouched.
                        if(hotwords != null && hotwords.size() > 0){
                            if(isAttachedView()){
                                getView().setHotwords(hotwords);
                            }
                        }
                    }
                },new ErrorConsumer(error->{

                }));
    }


}
