/*
 * Source of a T value, used by TypeFactory and GlobalPool.
 */
package com.lanvitor.android.utils;

public interface Instantiable<T> {
    T newInstance();
}
