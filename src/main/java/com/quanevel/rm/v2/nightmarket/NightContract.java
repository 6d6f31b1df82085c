/*
 * Contract for the night-market screen. The view receives the primary categories that become tabs.
 * The model offers the category request plus the same paged goods request as the content contract.
 */
package com.quanevel.rm.v2.nightmarket;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.PrimaryActivity;
import com.quanevel.rm.beans.beanv2.SingleGood;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface NightContract {
    public interface NightView extends BaseView {
        /**
         * Called with a non-empty list only; an empty result goes to onError instead.
         */
        void setPrimaryCategories(List<PrimaryActivity> datas);
    }

    public interface NightModel extends BaseModel {
        /**
         * Each PrimaryActivity supplies the tab name and the id, banners and subcategories read by
         * NightMarketContentFragment.
         */
        Observable<ApiResponseV2<List<PrimaryActivity>>> requestPrimaryDatas();

        Observable<ApiResponseV2<ListPageInfo<List<SingleGood>>>> requestNightItem(Map<String, Object> reqMap);
    }
}
