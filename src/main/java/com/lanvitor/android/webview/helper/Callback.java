/*
 * Subclasses give a concrete type argument. getClassType walks up from the runtime class to the
 * class that extends Callback directly and reads that argument, which SubscribeState then uses to
 * convert the page's map. If a subclass passes on a type variable, that variable is what comes
 * back.
 */
package com.lanvitor.android.webview.helper;

import com.lanvitor.android.webview.Tower;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a bridge call; the type argument tells which type the page's data is read as.
 */
public abstract class Callback<T> {

    public abstract void call(Tower<T, Object> tower);

    /** The type argument of the subclass; Object when it gives none. */
    public Type getClassType() {
        for (Class<?> c = getClass(); c != Callback.class && c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Callback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
