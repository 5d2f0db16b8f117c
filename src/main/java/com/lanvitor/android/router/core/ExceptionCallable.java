package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * What a route that can't be resolved parses to: calling it throws its cause.
 */
public class ExceptionCallable implements Callable<Object> {

    private final Exception cause;

    public ExceptionCallable(Exception cause) {
        this.cause = cause;
    }

    public Exception getCause() {
        return cause;
    }

    @Override
    public Object call(Context context) {
        return call(context, null);
    }

    @Override
    public Object call(Context context, Callback callback) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        throw new IllegalStateException(cause);
    }
}
