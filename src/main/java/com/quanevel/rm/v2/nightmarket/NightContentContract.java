/*
 * Contract for one night-market category list. The view is a generic list view of SingleGood, and
 * the model exposes one paged request that returns ApiResponseV2 wrapping a ListPageInfo of goods.
 */
package com.quanevel.rm.v2.nightmarket;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseViewList;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.SingleGood;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface NightContentContract {
    public interface NightContentView extends BaseViewList<SingleGood> {

    }

    public interface NightContentModel extends BaseModel {
        /**
         * NightContentPresneter fills the map with page and id before each call.
         */
        Observable<ApiResponseV2<ListPageInfo<List<SingleGood>>>> requestNightItem(Map<String, Object> reqMap);
    }
}
