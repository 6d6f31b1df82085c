/*
 * Contract an activity fills in: its layout id, view setup, and data loading with the saved state.
 * Event-bus use and full-screen mode follow from annotations.
 */
package com.quanevel.rm.architecture.interfaces;

import android.os.Bundle;

import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.FullScreen;

public interface IActivity {
    int getLayoutResId();

    void initView();

    void initData( Bundle savedInstanceState);

    default boolean useEventBus() {
        // The check uses the runtime class, so the annotation belongs on the concrete activity.
        return getClass().isAnnotationPresent(BindEventBus.class);
    }
    default boolean isFullScreen() {
        return  getClass().isAnnotationPresent(FullScreen.class);
    }

}
