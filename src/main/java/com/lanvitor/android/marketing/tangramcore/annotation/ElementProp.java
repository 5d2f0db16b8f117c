/*
 * Method annotation kept at runtime, so the prop name it carries can be read by reflection while
 * the app runs.
 */
package com.lanvitor.android.marketing.tangramcore.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an ElementManager setter (view, value) for the private prop of this name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ElementProp {
    String name();
}
