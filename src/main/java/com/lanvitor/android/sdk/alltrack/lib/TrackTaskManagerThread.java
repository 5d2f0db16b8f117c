/*
 * Runs as a loop that takes tracking tasks from the shared TrackTaskManager queue and submits each
 * to a one-thread pool, so the tasks run one at a time in the order they were taken. After
 * setStop(true) the loop ends. Tasks still queued are then polled without blocking and submitted,
 * and the pool is shut down.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从任务队列中取出埋点任务并交给线程池执行
 */
public class TrackTaskManagerThread implements Runnable{
    private static final int POOL_SIZE = 1;// 线程池大小
    private TrackTaskManager mTrackTaskManager;
    private ExecutorService mPool;
    private boolean isStop = false;

    @Override
    public void run() {
        try {
            // The stop flag is checked only between takes, and the take blocks, so a stop request
            // is seen only after the next task arrives.
            while (!isStop) {
                Runnable task = mTrackTaskManager.takeTrackEventTask();// 阻塞方式
                mPool.execute(task);
            }
            if (isStop) {
                // 把其他数据都消费掉
                Runnable task = mTrackTaskManager.pollTrackEventTask();// 非阻塞方式
                while (task != null) {
                    mPool.execute(task);
                    task = mTrackTaskManager.pollTrackEventTask();// 非阻塞方式
                }
                // shutdown accepts no new tasks but still runs the ones already submitted, so the
                // drained tasks are not lost.
                mPool.shutdown();// 关闭线程池
            }
        }catch(Exception e){
            SALog.printStackTrace(e);
        }
    }

    void setStop(boolean stop) {
        this.isStop = stop;
    }

    boolean isStopped() {
        return this.isStop;
    }

    public TrackTaskManagerThread() {
        // If setup throws, the error is only logged and the fields stay null.
        try{
            mTrackTaskManager = TrackTaskManager.getInstance();
            mPool = Executors.newFixedThreadPool(POOL_SIZE);// 使用线程池
        }catch(Exception e){
            SALog.printStackTrace(e);
        }
    }
}
