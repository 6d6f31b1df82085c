/*
 * Declares both sides of the CollocCate screen: a model that returns an RxJava Observable of a
 * wrapped API response for a parameter map, and a view that receives the unwrapped category list.
 */
package com.quanevel.rm.v2.displays;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.CollocCate;
import com.quanevel.rm.beans.beanv2.DatasWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface DisplayContract {

    interface DisplayModel extends BaseModel {
        /**
         * The map goes to the request as given; the fragment fills it with a single "priority"
         * entry.
         */
        Observable<ApiResponseV2<DatasWrapper<CollocCate>>> fetchCollocCates(Map<String, Object> map);
    }

    interface DisplayView extends BaseView {
        /**
         * Receives a non-null list, which may still be empty.
         */
        void onFetchedDatas(List<CollocCate> list);

    }
}
