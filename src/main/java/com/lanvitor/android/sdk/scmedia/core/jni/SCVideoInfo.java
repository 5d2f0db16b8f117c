/*
 * Plain holder that getVideoInfo fills; rotate keeps "0" when the file has no rotation tag.
 */
package com.lanvitor.android.sdk.scmedia.core.jni;

/**
 * Stream facts of a video file as the engine reads them; rotate is the rotation tag in degrees.
 */
public class SCVideoInfo {
    public int width;
    public int height;
    public String rotate = "0";
    public long duration;
}
