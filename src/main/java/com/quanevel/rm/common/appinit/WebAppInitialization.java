/*
 * WebView-process startup logs a marker line, then installs the uncaught exception handler after
 * the empty base hook.
 */
package com.quanevel.rm.common.appinit;

import android.app.Application;

import com.quanevel.rm.utils.LogUtil;

/**
 * @Description： WebView进程初始化
 */
public class WebAppInitialization extends BaseAppInitialization{
	@Override
	public void onAppCreate(Application application) {
		super.onAppCreate(application);
		LogUtil.e("-------------webApplciation---------");
		initErrorCatch(application);
	}
}
