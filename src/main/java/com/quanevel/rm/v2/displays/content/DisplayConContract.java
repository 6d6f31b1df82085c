/*
 * Defines the view and model roles for a paged list of DisconItem entries: the model returns an
 * Observable of API responses built from a parameter map, and the view receives pages plus
 * refresh, load-more and no-more-data signals.
 */
package com.quanevel.rm.v2.displays.content;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.DatasWrapper;
import com.quanevel.rm.beans.beanv2.DisconItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface DisplayConContract {

    interface DisplayConView extends BaseView {

        void onFetchedDatas(List<DisconItem> datas, boolean isloadmore);

        void setHasMoreData(boolean ishasmore);

        void finishLoadMore();

        void finishRefresh();

    }

    interface DisplayConModel extends BaseModel {

        Observable<ApiResponseV2<DatasWrapper<DisconItem>>> fetchCollactions(Map<String, Object> params);

    }

}
