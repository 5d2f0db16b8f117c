/*
 * Single-method predicate over modules, supplied through AutoInitImpl's filter list.
 */
package com.lanvitor.android.core.autoinit;

/**
 * Returning true leaves the module (and its includes) out of the run.
 */
public interface AutoInitModuleFilter {
    boolean doFilter(AutoInitModule module);
}
