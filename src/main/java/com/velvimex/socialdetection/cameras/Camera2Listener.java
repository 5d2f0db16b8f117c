/*
 * One callback per saved photo, given its file path.
 */
package com.velvimex.socialdetection.cameras;

/**
 * Told the path of each photo that Camera2Utils2 saved.
 */
public interface Camera2Listener {
    void onSuccess(String imageFilePath);
}
