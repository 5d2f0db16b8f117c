package com.lanvitor.android.router.core;

/**
 * Sees every parsed route before it is resolved; it may hand on other route intents.
 */
public interface ParseInterceptor {

    Callable<?> intercept(Chain chain);

    interface Chain {
        RouteIntent[] routeIntents();

        Callable<?> proceed(RouteIntent[] routeIntents);
    }
}
