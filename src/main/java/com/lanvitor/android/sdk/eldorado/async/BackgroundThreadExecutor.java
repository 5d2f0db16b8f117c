/*
 * Runs tasks on one background HandlerThread that every instance shares; the thread is created and
 * started once, when the class loads.
 */
package com.lanvitor.android.sdk.eldorado.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

public class BackgroundThreadExecutor implements Executor {

    private static final HandlerThread handlerThread;

    private static final Handler handler;

    static {
        handlerThread = new HandlerThread(BackgroundThreadExecutor.class.getSimpleName());
        // the thread must run before its looper can be handed to the handler
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        // A task submitted from the handler thread itself runs inline and finishes before execute
        // returns; tasks from any other thread are posted and run later, in posting order.
        if(Looper.myLooper() == handlerThread.getLooper()) {
            runnable.run();
        }else {
            handler.post(runnable);
        }
    }
}
