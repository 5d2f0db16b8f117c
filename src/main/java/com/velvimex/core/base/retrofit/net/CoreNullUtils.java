/*
 * Returns its argument unchanged, or throws NullPointerException with the given message when it is
 * null.
 */
package com.velvimex.core.base.retrofit.net;

public class CoreNullUtils {
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
