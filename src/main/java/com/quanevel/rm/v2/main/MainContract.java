/*
 * Declares the home screen's view and model contracts. Views receive home items and the bottom ad
 * item, and the model exposes the home header request and a paged goods request.
 */
package com.quanevel.rm.v2.main;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.architecture.interfaces.BaseViewList;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.v2.HomeMultipleItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

public interface MainContract {
  /*v2 从Fragment 传递左侧广告位数据给activity*****/

  interface MainView extends BaseView {
    void setItemData(List<HomeMultipleItem> datas);

    void setLeftBottomData(HomeMultipleItem data);
  }


  interface MainView2<T> extends BaseViewList<T>{

    /**
     * Receives the item whose data list holds the bottom ad; MainFragTest forwards only its first
     * entry.
     */
    void setLeftBottomData(HomeMultipleItem datas);

  }


   interface MainModel extends BaseModel{
    /**
     * Header sections come wrapped in ApiResponseV2 and goods pages in ApiResponse; the map
     * carries the query parameters.
     */
    Observable<ApiResponseV2<List<HomeMultipleItem>>> getHomeHeadData();

    Observable<ApiResponse<List<HomeMultipleItem>>> getGoodItems(HashMap<String,Object> map);
  }




}
