/*
 * Pairs the two sides of the home first tab. The model returns an Observable of head sections for
 * a batch string, and the view receives the resulting list of sections.
 */
package com.quanevel.rm.v2.home.home_first;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HomeHeadData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface HomeFirstContract {
    public  interface HomeFirstView extends BaseView{
        void setHomeHeadDatas(List<HomeHeadData> homeHeadDatas);
    }
    public  interface HomeFirstModel extends BaseModel{
        Observable<ApiResponseV2<List<HomeHeadData>>> getHomeV2headData(String batch);
    }
}
