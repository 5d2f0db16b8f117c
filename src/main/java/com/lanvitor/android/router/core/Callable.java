package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * A parsed route, ready to run with a Context.
 */
public interface Callable<T> {
    T call(Context context);

    T call(Context context, Callback callback);
}
