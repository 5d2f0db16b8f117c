package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolved routes with their converted arguments. A call runs each of them and returns the
 * callback id that they answer under.
 */
class RouteCallable implements Callable<Integer> {

    private final List<MethodInfo> methods;
    private final List<Map<String, Object>> arguments;

    RouteCallable(List<MethodInfo> methods, List<Map<String, Object>> arguments) {
        this.methods = methods;
        this.arguments = arguments;
    }

    @Override
    public Integer call(Context context) {
        return call(context, null);
    }

    @Override
    public Integer call(Context context, Callback callback) {
        boolean answers = false;
        for (MethodInfo method : methods) {
            answers |= method instanceof ActivityMethodInfo || method.accepts(Router.ROUTER_ID);
        }
        int id = Router.register(answers ? callback : null);
        for (int i = 0; i < methods.size(); i++) {
            Map<String, Object> args = new HashMap<>(arguments.get(i));
            args.put(null, context);
            args.put(Router.ROUTER_ID, id);
            methods.get(i).invoke(args);
        }
        return id;
    }
}
