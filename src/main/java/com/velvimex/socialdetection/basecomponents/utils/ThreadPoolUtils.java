/*
 * Runs background Runnables on one shared static executor, with 5 core threads, up to 100 threads
 * and a bounded queue of 10. Threads are named "api thread:N". Extra threads beyond the core 5
 * start only once 10 tasks are queued. When all 100 threads are busy and the queue is full, the
 * executor's default policy rejects the task with an exception. Idle extra threads live 10000
 * seconds, since KEEP_ALIVE_TIME is given in TimeUnit.SECONDS.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类
 */

public class ThreadPoolUtils {
    //线程池最小数量
    private static int CORE_POOL_SIZE = 5;
    //线程池最大
    private static int MAX_POOL_SIZE = 100;
    //线程池活动时间
    private static int KEEP_ALIVE_TIME = 10000;
    //线程池队列
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);
    //线程工厂
    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "api thread:" + integer.getAndIncrement());
        }
    };
    //线程池
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);

    private ThreadPoolUtils() {
    }

    /**
     * 线程池执行一个 Runnable
     *
     * @param runnable
     */
    public static void execute(Runnable runnable) {
        // Once the pool is shut down, tasks are dropped silently with no error to the caller.
        if (!threadPool.isShutdown() && !threadPool.isTerminated()) {
            LogComUtil.i("dd", "threadPool.isShutdown() && !threadPool.isTerminated()");
            threadPool.execute(runnable);
        }
    }   public static void cance() {
        // shutdownNow runs only when some task is active; it interrupts running tasks and discards
        // queued ones. After that the pool can never run work again, so every later execute call
        // is ignored.
        if (threadPool.getActiveCount()>0){
            threadPool.shutdownNow();
        }
    }
}
