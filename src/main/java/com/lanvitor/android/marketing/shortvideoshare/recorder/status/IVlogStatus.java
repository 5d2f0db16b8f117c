/*
 * Declares the status codes 0 to 10 for the recorder and editor flow, plus one callback for each
 * status except STATUS_UN_INIT, which has none; implementers react when that status is entered.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.status;

public interface IVlogStatus {
    int STATUS_UN_INIT = 0;
    int STATUS_INIT = 1;
    int STATUS_RECORDER = 2;
    int STATUS_RECORDING = 3;
    int STATUS_PREVIEW = 4;
    int STATUS_EDITOR = 5;

    int STATUS_EDITOR_RECORDER = 6;
    int STATUS_EDITOR_RECORDING = 7;
    int STATUS_EDITOR_PREVIEW = 8;

    int STATUS_EDITOR_SINGLE = 9;
    int STATUS_COMPLETION = 10;

    void onStatusInit();

    void onStatusRecoder();

    void onStatusRecoding();

    void onStatusPreview();

    void onStatusEditor();

    void onStatusEditorRecorder();

    void onStatusEditorRecording();

    void onStatusEditorPreview();

    void onStatusEditorSingle();

    void onStatusEditorCompletion();
}
