/*
 * decodeDIY returns the string it is given exactly as it came, with nothing transformed.
 */
package com.lanvitor.android.sdk.alltrack.lib.util;

/**
 * Stand-in: the circle-select code comes hidden by an encoding this project does not rebuild,
 * so the code is handed on as it came.
 */
public final class DecryptUtil {

    public static String decodeDIY(String code) {
        return code;
    }
}
