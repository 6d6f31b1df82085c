/*
 * Runs Runnables on one shared pool of three worker threads, reached through a holder-class
 * singleton. The pool itself is built on the first execute call and reused afterwards.
 */
package com.quanevel.rm.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorsUtils {
    private static Executor mExecutor;

    private ExecutorsUtils() {
    }

    public static final ExecutorsUtils getInstance() {
        return ExecutorHolder.EXECUTORS_UTILS;
    }

    public void execute(Runnable runnable) {
        try {
            if (mExecutor == null) {
                mExecutor = createExeutor();
            }

            mExecutor.execute(runnable);
        } catch (Exception e) {
            LogUtil.e("executor error-->  " + e.getMessage());
        }

    }

    private Executor createExeutor() {
        return Executors.newFixedThreadPool(3);
    }

    private static class ExecutorHolder {
        private static final ExecutorsUtils EXECUTORS_UTILS = new ExecutorsUtils();
    }
}
