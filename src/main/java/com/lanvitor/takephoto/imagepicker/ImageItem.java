/*
 * Plain holder of one library item, filled either field by field through the empty constructor or
 * all at once through the full one.
 */
package com.lanvitor.takephoto.imagepicker;

/** A picture (type 1) or a video: its file, its name and when it was added. */
public class ImageItem {
    public int type;
    public String localPath;
    public String name;
    public long addTime;

    public ImageItem() {
    }

    public ImageItem(int type, String localPath, String name, long addTime) {
        this.type = type;
        this.localPath = localPath;
        this.name = name;
        this.addTime = addTime;
    }
}
