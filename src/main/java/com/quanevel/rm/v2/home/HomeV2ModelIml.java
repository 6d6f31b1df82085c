/*
 * Supplies the home screen's data. Hot words are read from shared preferences and parsed from JSON
 * when the stream is subscribed, and navigation tabs come from a Retrofit API call built from the
 * caller's params.
 */
package com.quanevel.rm.v2.home;

import android.text.TextUtils;

import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.TabBeanWrapper;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.utils.JsonUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;
import java.util.Map;

public class HomeV2ModelIml implements HomeV2Contract.HomeModel{

    @Override
    public Observable<List<SearchWord>> obtainHotwords() {
        return Observable.create(new ObservableOnSubscribe<List<SearchWord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchWord>> emitter) throws Exception {
                // The read runs at subscription time, so each subscriber sees whatever is stored
                // at that moment.
                String jsonStr = RMSharedPreference.getInstance().getValue(RMSharedPreference.KEY_HOT_WORDS);
                // When nothing is stored, the stream emits nothing and no error, so the
                // presenter's callbacks never run. When a value is stored, it emits at most one
                // list and never calls onComplete.
                if(!TextUtils.isEmpty(jsonStr)) {
                    try {
                        List<SearchWord> hotwords = JsonUtil.getListFromJSON(SearchWord.class, jsonStr);
                        emitter.onNext(hotwords);
                    } catch (Exception exception){
                        exception.printStackTrace();
                        // A malformed stored string reaches the subscriber as an error instead of
                        // an empty list.
                        emitter.onError(exception);
                    }
                }
            }
        });
    }

    @Override
    public Observable<ApiResponseV2<TabBeanWrapper>> getNavigationLists(Map<String,Object> params) {
        // The call passes params straight through and adds no caching.
        return RETROFIT_SERVICE.getApiService(RmMallApi.class).getNavgationList(params);
    }
}
