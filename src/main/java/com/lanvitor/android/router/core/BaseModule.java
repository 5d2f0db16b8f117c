package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A route module; the generated {@code RouteModules$$<name>} classes fill in its methods.
 */
public abstract class BaseModule {

    private MethodInfo[] methods;

    protected abstract void onAddMethods(List<MethodInfo> methods);

    /** The name that routes use: what follows "$$" in the class name. */
    public String moduleName() {
        String className = getClass().getName();
        return className.substring(className.lastIndexOf("$$") + 2);
    }

    public synchronized MethodInfo[] methods() {
        if (methods == null) {
            List<MethodInfo> list = new ArrayList<>();
            onAddMethods(list);
            methods = list.toArray(new MethodInfo[0]);
        }
        return methods;
    }

    MethodInfo method(String name) {
        for (MethodInfo method : methods()) {
            if (method.name().equals(name)) {
                return method;
            }
        }
        return null;
    }
}
