/*
 * Has no accessors; the ints read 0 when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

/** The page's CapturePicBridge data, handed on to the host as it came. */
public class PickImageItem {
    private int maxPicCount;
    private int startNum;
    private String pickerType;
    private String bucketName;
}
