/*
 * Kept only in class files; at run time, generated Inner instances carry the key.
 */
package com.lanvitor.android.core.autoinit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The parameter is read from the ParamsProvider chain under this key.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface InitParam {
    /**
     * The key that AutoInitImpl.getParams looks up for this parameter.
     */
    String value();
}
