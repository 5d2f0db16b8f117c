/*
 * Receives whether an update run succeeded.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

public interface DoUpdateCallback {
    /** success: every bundle was fetched, checked and unpacked; they take effect at the next start. */
    void onFinished(boolean success);
}
