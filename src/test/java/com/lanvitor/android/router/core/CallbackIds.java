/*
 * Passes a callback to Router.register and returns the id it assigns.
 */
package com.lanvitor.android.router.core;

/**
 * Gives tests a "__RouterId__" for code that answers through Router.invokeCallback without a route module.
 */
public class CallbackIds {

    public static int register(Callback callback) {
        return Router.register(callback);
    }
}
