/*
 * Two outcomes, each given as strings: a path and text on success, a code and message on error.
 */
package com.lanvitor.android.sdk.media;

/** Result of the recording screen: the file (or its url once uploaded) and its text, or an error. */
public interface OnAudioRecordListener {
    void onRecordSuccess(String audioPath, String audioText);

    void onRecordError(String errorCode, String errorMessage);
}
