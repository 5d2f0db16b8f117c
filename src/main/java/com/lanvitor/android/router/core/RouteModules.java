/*
 * Finds a route module by name through reflection, creates each module class once and reuses that
 * instance for every later lookup. all() reports only the modules looked up so far, in the order
 * they were first loaded.
 */
package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry: module "x" is the class {@code RouteModules$$x} of this package, loaded on its
 * first use.
 */
public class RouteModules {

    private static final Map<String, BaseModule> LOADED = new LinkedHashMap<>();

    /** The module of that name, or null when the build holds none. */
    public static synchronized BaseModule get(String name) {
        BaseModule module = LOADED.get(name);
        if (module == null) {
            try {
                // For example "storage" loads RouteModules$$storage. If the class is missing,
                // isn't a BaseModule or fails to initialize, get returns null and caches nothing,
                // so the next lookup tries again.
                module = (BaseModule) Class.forName(RouteModules.class.getName() + "$$" + name).newInstance();
                LOADED.put(name, module);
            } catch (Exception | LinkageError e) {
                return null;
            }
        }
        return module;
    }

    /** The modules loaded so far. */
    public static synchronized List<BaseModule> all() {
        // This is a copy, so modules loaded later don't change a list already returned.
        return new ArrayList<>(LOADED.values());
    }
}
