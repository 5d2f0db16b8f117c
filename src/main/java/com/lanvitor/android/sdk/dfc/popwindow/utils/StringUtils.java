/*
 * Tests whether the whole string is an unsigned decimal such as "12" or "3.5". Signs, exponents,
 * "5." and ".5" fail, as do null and empty strings.
 */
package com.lanvitor.android.sdk.dfc.popwindow.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isNumeric(String str){
        if(TextUtils.isEmpty(str)){
            return  false;
        }
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        return  pattern.matcher(str).matches();
    }
}
