/*
 * Detail-screen process startup installs only the uncaught exception handler, after the empty base
 * hook.
 */
package com.quanevel.rm.common.appinit;

import android.app.Application;

/**
 * @Description: 详情界面进程初始化
 */
public class DetailAppInitialization extends BaseAppInitialization
{
	@Override
	public void onAppCreate(Application application)
	{
		super.onAppCreate(application);
		initErrorCatch(application);
	}
}
