/*
 * Pairs the home screen's view with its data source. The model supplies navigation tabs from a
 * request and hot search words, and the view receives each list once it is ready.
 */
package com.quanevel.rm.v2.home;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.TabBean;
import com.quanevel.rm.beans.beanv2.TabBeanWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface HomeV2Contract {

    interface HomeView extends BaseView {
        /**
         * 页面设置导航数据
         * @param list >=1的数据
         */
        void setNavgations(List<TabBean> list);

        /**
         * The presenter calls this only with a non-empty list.
         */
        void setHotwords(List<SearchWord> hotwords);

    }


    interface HomeModel extends BaseModel{
        /**
         * The params map is sent as the request parameters. The response wrapper carries state,
         * message and data, and the presenter checks all three.
         */
        Observable<ApiResponseV2<TabBeanWrapper>> getNavigationLists(Map<String,Object> params);


        Observable<List<SearchWord>> obtainHotwords();
    }
}
