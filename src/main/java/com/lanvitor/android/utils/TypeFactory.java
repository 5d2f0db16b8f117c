/*
 * Pairs an Instantiable with the Class it produces so GlobalPool can key factories by type. The
 * type comes either from the subclass's generic superclass or from the class passed to get.
 */
package com.lanvitor.android.utils;

import java.lang.reflect.ParameterizedType;

/**
 * Makes the instance of one type for a {@link GlobalPool}. A subclass names its type as the type
 * argument ({@code new TypeFactory<OkHttpClient>() {...}}); {@link #get} names it by a class.
 */
public abstract class TypeFactory<T> implements Instantiable<T> {
    private final Class<T> type;

    @SuppressWarnings("unchecked")
    protected TypeFactory() {
        // Reads the type argument of the direct superclass: for new TypeFactory<Gson>() {...} it
        // is Gson.class. A subclass without a concrete, non-generic type argument fails this cast.
        type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private TypeFactory(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public static <T> TypeFactory<T> get(Class<T> type, final Instantiable<T> instantiable) {
        // This anonymous subclass goes through the private constructor, so the reflection in the
        // protected one is skipped.
        return new TypeFactory<T>(type) {
            @Override
            public T newInstance() {
                return instantiable.newInstance();
            }
        };
    }
}
