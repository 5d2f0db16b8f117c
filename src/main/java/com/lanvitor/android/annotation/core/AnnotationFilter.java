/*
 * Asked about each candidate entry of a query; an answer of true excludes that entry.
 */
package com.lanvitor.android.annotation.core;

/**
 * Query filter of Nara's finders: returning true drops the entry from the result.
 */
public interface AnnotationFilter<T> {
    boolean doFilter(T desc);
}
