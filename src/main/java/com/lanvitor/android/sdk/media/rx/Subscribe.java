/*
 * Tags subscriber methods for RxBus; RUNTIME retention is needed because RxBus reads the tag with
 * getAnnotation, and without a mode the call runs on the posting thread.
 */
package com.lanvitor.android.sdk.media.rx;

import com.lanvitor.android.sdk.niupicker.rx.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method of a registered object that RxBus calls with each posted event of its type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
