/*
 * Event carrying one fixed int id; the class constants give 100 and 101 as the two defined ids.
 */
package com.velvimex.socialdetection.checks.event;

/**
 * 相册照片通知事件
 */
public class AlbumPhotoEvent {

    private final int id;

    public static int GET_PHOTO_EVENT = 100;
    public static int UPDATE_PHOTO_EVENT = 101;

    public AlbumPhotoEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
