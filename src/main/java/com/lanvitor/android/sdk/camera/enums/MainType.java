/*
 * Lists the five modes a camera plugin can belong to; CameraPlugin falls back to
 * TYPE_TAKE_PICTURE.
 */
package com.lanvitor.android.sdk.camera.enums;

/**
 * The camera screen's modes; plugins are grouped by them in the main-type bar.
 */
public enum MainType {
    TYPE_SCAN, TYPE_TAKE_SCAN, TYPE_TAKE_PICTURE, TYPE_AR, TYPE_RECORD_VIDEO
}
