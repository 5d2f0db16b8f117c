/*
 * Executor handed to init methods through @InitExecutor; it forwards tasks to a thread pool while
 * counting and timing them. Tasks may be submitted only from the main thread and only before
 * finishExecute closes the executor, after which getExecuteRunnableCount reports the count. Each
 * task is wrapped so the listener learns its index, how long it waited in the pool and how long it
 * ran.
 */
package com.lanvitor.android.core.autoinit;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 监测是否有异步任务
 *
 */
final class MonitorExecutor implements Executor {

    private int runnableCount;
    private Executor executor;
    private AutoInitCompletedListener completedListener;
    /**
     * Set once by finishExecute; after that, execute throws and the count may be read.
     */
    private boolean finishExecute = false;
    private AutoInitModule moduleNode; //执行当前Executor的ModuleNode

    MonitorExecutor(ThreadPoolExecutor executor, AutoInitModule moduleNode, AutoInitCompletedListener completedListener) {
        this.completedListener = completedListener;
        this.executor = executor;
        this.runnableCount = 0;
        this.moduleNode = moduleNode;
    }

    void finishExecute() {
        this.finishExecute = true;
    }

    int getExecuteRunnableCount() {
        if (finishExecute) {
            return runnableCount;
        } else {
            throw new IllegalStateException("current executor not finish!");
        }
    }

    @Override
    public void execute(Runnable runnable) {
        if (finishExecute) {
            throw new IllegalStateException("do executor must invoke in this method");
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("do executor must invoke in main thread");
        } else {
            // runnableCount++ gives the task its zero-based index before incrementing, so the
            // first task gets 0, and after three submissions the count reads 3.
            executor.execute(new MonitorRunnable(moduleNode, completedListener, runnableCount++, runnable));
        }
    }

    private static class MonitorRunnable implements Runnable {

        private int index;
        private long createNano;
        private Runnable runnable;
        private AutoInitCompletedListener completedListener;
        private AutoInitModule moduleNode;
        private MonitorRunnable(AutoInitModule moduleNode, AutoInitCompletedListener completedListener, int index, Runnable runnable) {
            this.completedListener = completedListener;
            this.index = index;
            this.runnable = runnable;
            this.createNano = System.nanoTime();
            this.moduleNode = moduleNode;
        }

        @Override
        public void run() {
            long runningNano = System.nanoTime();
            runnable.run();
            long finishNano = System.nanoTime();
            // durationFromCreate is the time from submission to start and durationRunning is the
            // time the task itself took; both are reported in whole milliseconds.
            long durationFromCreate = runningNano-createNano;
            long durationRunning = finishNano-runningNano;
            if (completedListener != null) {
                completedListener.backgroundTaskFinished(moduleNode, index, TimeUnit.NANOSECONDS.toMillis(durationFromCreate), TimeUnit.NANOSECONDS.toMillis(durationRunning));
            }
        }
    }
}
