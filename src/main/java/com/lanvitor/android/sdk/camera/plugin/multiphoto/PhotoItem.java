/*
 * Pairs a shot's fixed name and guide drawable id with its mutable photoPath, which
 * MultiPhotoCameraPluginFactory sets after a successful save.
 */
package com.lanvitor.android.sdk.camera.plugin.multiphoto;

/**
 * One shot of a multi-photo template: its name, the guide picture shown while taking it, and the
 * picture taken (null until then).
 */
public class PhotoItem {
    public final String photoName;
    public final int guideRes;
    public String photoPath;

    public PhotoItem(String photoName, int guideRes) {
        this.photoName = photoName;
        this.guideRes = guideRes;
    }
}
