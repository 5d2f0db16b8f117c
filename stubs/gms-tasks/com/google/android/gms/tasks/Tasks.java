// Stand-in for Google Play services Tasks (served only by Google's Maven), which the served CameraView runs on: a working Task API.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/* Stand-in for Google Play services Tasks (play-services-tasks, served only by Google's Maven): the members CameraView calls. */
public final class Tasks {

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.complete(result, null, false);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.complete(null, e, false);
        return task;
    }

    public static <T> Task<T> forCanceled() {
        Task<T> task = new Task<>();
        task.complete(null, null, true);
        return task;
    }

    /** Runs the callable on the main thread. */
    public static <T> Task<T> call(final Callable<T> callable) {
        final Task<T> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.complete(callable.call(), null, false);
                } catch (Exception e) {
                    task.complete(null, e, false);
                }
            }
        });
        return task;
    }

    /** Blocks until the task completes (not on the main thread). */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        // Unlike Play services, this stub has no main-thread check: there Tasks.await throws
        // IllegalStateException on the main thread, while here it blocks that thread.
        task.await();
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
