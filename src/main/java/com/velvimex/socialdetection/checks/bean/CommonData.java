/*
 * Holds one static flag that the whole process shares.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CommonData implements Serializable {
    /** Set when the camera screens see the home, recent-apps or assist key. */
    public static boolean isHomeKey;
}
