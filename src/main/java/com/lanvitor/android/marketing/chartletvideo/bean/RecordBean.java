/*
 * Serializable record of one captured file: its type and path, whether it was recorded, its pixel
 * size and whether it is mirrored.
 */
package com.lanvitor.android.marketing.chartletvideo.bean;

import java.io.Serializable;

@SuppressWarnings("unused")
public class RecordBean implements Serializable {

    public int type;
    public String path; // 文件路径

    public boolean isRecorded;

    public int width;
    public int height;

    public boolean isMirror;

    public RecordBean(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
