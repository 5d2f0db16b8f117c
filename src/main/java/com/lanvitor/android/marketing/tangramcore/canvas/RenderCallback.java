/*
 * Callback with one outcome for a successful draw and one carrying an error message.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

public interface RenderCallback {
    void drawSucceed();

    void drawFailed(String errorMsg);
}
