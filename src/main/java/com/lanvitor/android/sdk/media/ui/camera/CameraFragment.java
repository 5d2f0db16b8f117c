/*
 * Holds only the log tag that the picker's editing views write under; the private constructor
 * forbids instances.
 */
package com.lanvitor.android.sdk.media.ui.camera;

/**
 * The picker's camera screen. Pictures are taken through the system camera (CameraActivity); what
 * stays of this screen is the log tag its editing views write under.
 */
public final class CameraFragment {
    public static final String TAG = "CameraFragment";

    private CameraFragment() {
    }
}
