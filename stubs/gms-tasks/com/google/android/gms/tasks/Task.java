// Stand-in for Google Play services Tasks (served only by Google's Maven), which the served CameraView runs on: a working Task API.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/* Stand-in for Google Play services Tasks (play-services-tasks, served only by Google's Maven): the members CameraView calls. */
public class Task<TResult> {
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    Task() {
    }

    boolean complete(TResult result, Exception exception, boolean canceled) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            run = new ArrayList<>(pending);
            pending.clear();
            notifyAll();
        }
        for (Runnable r : run) {
            r.run();
        }
        return true;
    }

    synchronized void await() throws InterruptedException {
        while (!complete) {
            wait();
        }
    }

    private void whenComplete(final Executor executor, final Runnable action) {
        Runnable onExecutor = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        synchronized (this) {
            if (!complete) {
                pending.add(onExecutor);
                return;
            }
        }
        onExecutor.run();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
        if (exception != null) {
            // A failed task's getResult throws a plain RuntimeException in this stub, where Play
            // services throws RuntimeExecutionException, a subclass that callers may catch by
            // type.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(MAIN, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    public <R> Task<R> continueWithTask(Executor executor, final Continuation<TResult, Task<R>> continuation) {
        final Task<R> next = new Task<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                try {
                    next.follow(continuation.then(Task.this));
                } catch (Exception e) {
                    next.complete(null, e, false);
                }
            }
        });
        return next;
    }

    public <R> Task<R> onSuccessTask(final SuccessContinuation<TResult, R> continuation) {
        final Task<R> next = new Task<>();
        whenComplete(MAIN, new Runnable() {
            @Override
            public void run() {
                if (!isSuccessful()) {
                    next.complete(null, exception, canceled);
                    return;
                }
                try {
                    next.follow(continuation.then(result));
                } catch (Exception e) {
                    next.complete(null, e, false);
                }
            }
        });
        return next;
    }

    /** Completes this task as the given one completes. */
    private void follow(final Task<TResult> source) {
        if (source == null) {
            complete(null, new NullPointerException("Continuation returned null"), false);
            return;
        }
        source.whenComplete(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        }, new Runnable() {
            @Override
            public void run() {
                complete(source.result, source.exception, source.canceled);
            }
        });
    }
}
