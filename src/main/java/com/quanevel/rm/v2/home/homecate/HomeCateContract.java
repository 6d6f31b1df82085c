/*
 * Declares the model and view pair for a category home tab. The model returns RxJava Observables
 * for a paged goods list, driven by a parameter map, and for the head sections of a batch. The
 * view receives those results, the end-of-refresh and end-of-load-more signals, and whether more
 * pages remain.
 */
package com.quanevel.rm.v2.home.homecate;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HomeHeadData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface HomeCateContract {
    interface HomeCateModel extends BaseModel{
        Observable<ApiResponse<List<BoxGoods>>> loadItemDatas(Map<String,Object> params);
        Observable<ApiResponseV2<List<HomeHeadData>>> getHomeSubheadData(String batch);
    }

    interface HomeCateView extends BaseView{
        /**
         * isLoadMore tells the view whether to append the goods or to replace the current list.
         */
        void loadedDatas(List<BoxGoods> datas,boolean isLoadMore);
        void finishRefresh();
        void finishLoadMore();
        void setHasMoreData(boolean mhasMoreData);
        void loadedHeadDatas(List<HomeHeadData> datas);
    }
}
