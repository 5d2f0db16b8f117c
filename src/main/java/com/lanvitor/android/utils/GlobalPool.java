/*
 * Holds named pools of lazily built singletons keyed by class. group returns or creates a pool,
 * and the default pool starts with a Gson factory. put registers a TypeFactory under the type it
 * reports, and get builds the instance once and caches it. Access is synchronized: statically for
 * group, and per pool for put and get.
 */
package com.lanvitor.android.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Named groups of shared singletons: a factory is put for a type, and its instance is made on the
 * first {@link #get} and kept. The default group holds a plain Gson.
 */
public class GlobalPool {
    /**
     * Pools are created on first request and never removed.
     */
    private static final Map<String, GlobalPool> GROUPS = new HashMap<>();
    private static final String DEFAULT = "default";

    private final Map<Class<?>, TypeFactory<?>> mFactories = new HashMap<>();
    private final Map<Class<?>, Object> mInstances = new HashMap<>();

    public static synchronized GlobalPool group(String name) {
        GlobalPool pool = GROUPS.get(name);
        if (pool == null) {
            pool = new GlobalPool();
            if (DEFAULT.equals(name)) {
                pool.put(new TypeFactory<Gson>() {
                    @Override
                    public Gson newInstance() {
                        return new Gson();
                    }
                });
            }
            GROUPS.put(name, pool);
        }
        return pool;
    }

    public static GlobalPool defaultGroup() {
        return group(DEFAULT);
    }

    public synchronized void put(TypeFactory<?> factory) {
        mFactories.put(factory.getType(), factory);
        // Drops any cached instance so the next get uses the new factory instead of returning the
        // old object.
        mInstances.remove(factory.getType());
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object instance = mInstances.get(type);
        if (instance == null) {
            TypeFactory<?> factory = mFactories.get(type);
            if (factory == null) {
                // No factory for this type: null is returned and nothing is cached.
                return null;
            }
            instance = factory.newInstance();
            // A null from the factory is stored but read back as missing, so the next get calls
            // the factory again.
            mInstances.put(type, instance);
        }
        return (T) instance;
    }
}
