/*
 * Holds the two file paths of a finished recording; both fields are public and mutable.
 */
package com.lanvitor.android.sdk.camera.model;

/**
 * A finished recording: the MP4 file and the JPEG cover saved beside it.
 */
public class VideoModel {

    public String videoPath;
    public String coverPath;
}
