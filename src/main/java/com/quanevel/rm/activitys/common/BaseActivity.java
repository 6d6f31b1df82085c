/*
 * Logs memory-trim callbacks on top of the Rx base activity. Each known trim level is written as a
 * warning naming the level and the activity's local class name. Memory is neither released nor
 * changed here, so a subclass that wants to free resources overrides onTrimMemory and keeps the
 * super call.
 */
package com.quanevel.rm.activitys.common;

import android.os.Bundle;
import android.util.Log;

/**
 * activity  基类
 */

public abstract class BaseActivity extends BaseRxAppCompatActivity {
    private static final String TAG = "BaseActivity";

    /**
     * Only delegates to the superclass and adds nothing to the saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // There is no default branch, so a level not listed here is passed to super but produces
        // no log line.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                Log.w(TAG, "onTrimMemory:MODERATE 内存不足(后台进程超过5个)，并且该进程优先级比较高，需要清理内存 " + getLocalClassName());
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                Log.w(TAG, "onTrimMemory:RUNNING_LOW 内存不足(后台进程不足5个)，并且该进程优先级比较高，需要清理内存" + getLocalClassName());
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                Log.w(TAG, "onTrimMemory:RUNNING_CRITICA 内存不足(后台进程不足3个)，并且该进程优先级比较高，需要清理内存" + getLocalClassName());
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                Log.w(TAG, "onTrimMemory:UI_HIDDEN 内存不足，该进程的所有UI都被隐藏了，此时可以释放一些UI资源 " + getLocalClassName());
                break;
            case TRIM_MEMORY_BACKGROUND:
                Log.w(TAG, "onTrimMemory: BACKGROUND 内存不足，并且该进程是后台进程。在后台进程列表中 " + getLocalClassName());
                break;
            case TRIM_MEMORY_COMPLETE:
                Log.w(TAG, "onTrimMemory: COMPLETE  内存不足，并且该进程在后台进程列表最后一个，如果没有内存，马上会被释放" + getLocalClassName());
                break;
            case TRIM_MEMORY_MODERATE:
                Log.w(TAG, "onTrimMemory: _MODERATE 内存不足，并且该进程在后台进程列表的中部 释放内存可以帮助位于列表后部的进程保活" + getLocalClassName());
                break;
        }
    }
}
