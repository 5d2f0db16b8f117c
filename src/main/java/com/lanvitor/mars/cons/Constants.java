/*
 * Holds shared constant keys, the app name and two distinct permission request codes; all are
 * compile-time constants, so they are inlined into callers.
 */
package com.lanvitor.mars.cons;

public class Constants {

    public static final String APPNAME = "mars";

    public static final String VIN = "vin";
    public static final String RECORD_ID = "recordId";
    public static final String URL = "url";
    public static final String VIDEO = "video";
    public static final String PICTURE = "picture";

    public static final int REQUEST_PERMISSION_STORAGE = 0x00010000;
    public static final int REQUEST_PERMISSION_CAMERA = 0x00010001;
}
