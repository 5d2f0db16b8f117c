/*
 * Two answer codes as constants; with SOURCE retention the annotation is dropped at compile time
 * and only marks ints in source.
 */
package com.lanvitor.android.sdk.media.core.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Codes of the media routes' answers; also marks an int that holds one. */
@Retention(RetentionPolicy.SOURCE)
public @interface ResponseCode {
    int SUCCESS = 200;
    int FAILURE = 500;
}
