/*
 * Declares no members beyond a constructor that passes the context to Camera1, so every behaviour
 * is Camera1's.
 */
package com.lanvitor.android.marketing.chartletvideo.camera;

import android.content.Context;

/**
 * The recorder's camera from API 23 on. It drives the camera through the same preview, picture
 * and MediaRecorder steps as Camera1, which this build keeps as the one implementation.
 */
public class Camera2 extends Camera1 {
    public Camera2(Context context) {
        super(context);
    }
}
