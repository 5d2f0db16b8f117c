package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * Answer of a route method, delivered on the main thread through {@link Router#invokeCallback}.
 */
public interface Callback {
    void onResult(Map<String, Object> result);
}
