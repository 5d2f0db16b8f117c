/*
 * Describes one initialiser. With CLASS retention it is absent at run time, so Ellen relies on
 * generated instances such as the one registered for host_config_center.
 */
package com.lanvitor.android.core.autoinit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public static initialiser that Ellen runs; the annotation processor registers it with
 * Nara under this annotation's name.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InitAuto {
    String name();

    String[] depend() default {};

    String description() default "";

    /**
     * Modules that do not set when run in APP_ON_CREATE.
     */
    AutoInitTiming when() default AutoInitTiming.APP_ON_CREATE;

    String[] includes() default {};
}
