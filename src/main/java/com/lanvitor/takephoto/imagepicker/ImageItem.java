package com.lanvitor.takephoto.imagepicker;

/** A picture (type 1) or a video: its file and when it was added. */
public class ImageItem {
    public int type;
    public String localPath;
    public long addTime;
}
