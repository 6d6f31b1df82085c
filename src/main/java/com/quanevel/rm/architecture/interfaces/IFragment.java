/*
 * Fragment contract like IActivity, except that initView receives the inflated view. onLazyLoad
 * does nothing by default, and event-bus use follows @BindEventBus on the runtime class.
 */
package com.quanevel.rm.architecture.interfaces;

import android.os.Bundle;
import android.view.View;

import com.quanevel.rm.common.BindEventBus;

public interface IFragment {
    int getLayoutResId() ;
    void initView(View view) ;
    void initData(Bundle savedInstanceState) ;
    default void onLazyLoad() {
    }
    default boolean useEventBus() {
        return  getClass().isAnnotationPresent(BindEventBus.class) ;
    }

}
