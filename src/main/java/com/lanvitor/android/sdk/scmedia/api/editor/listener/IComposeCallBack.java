/*
 * Reports a running compose: an error code, progress steps, then completion.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.listener;

public interface IComposeCallBack {
    void onComposeError(int errorCode);

    void onComposeProgress(int progress);

    void onComposeCompleted();
}
