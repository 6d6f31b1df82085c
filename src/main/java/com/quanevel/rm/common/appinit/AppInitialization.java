/*
 * Runs main-process startup: Ali trade setup only when URL.isDebug is false, then the global
 * RxJava error handler.
 */
package com.quanevel.rm.common.appinit;

import android.app.Application;

import com.quanevel.rm.api.URL;

/**
 * @Description: 主进程初始化
 */
public class AppInitialization extends BaseAppInitialization
{

	@Override
	public void onAppCreate(Application application)
	{
		super.onAppCreate(application);
		if(!URL.isDebug) {
			initAliTrade(application);
		}
		initRxErrorCatch();
	}
}
