/*
 * As an uncaught-exception handler, it logs the thread name and full stack trace through LogUtil,
 * then passes the same thread and throwable to the default handler captured when this object was
 * built.
 */
package com.quanevel.rm.common.exception;

import android.app.Application;

import com.quanevel.rm.utils.LogUtil;

/**
 * Logs an uncaught exception, then hands it on to the handler that was set before.
 */
public class UnCEHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Read once when the instance is created, so it holds the handler set before this object
     * existed and never points back at this instance.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public UnCEHandler(Application application) {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.e("uncaught exception in " + t.getName() + ": " + android.util.Log.getStackTraceString(e));
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
