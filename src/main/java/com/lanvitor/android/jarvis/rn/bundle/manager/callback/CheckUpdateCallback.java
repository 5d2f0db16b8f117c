/*
 * Receives the outcome of an update check: the newer versions, or a failure reason.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;

import java.util.List;

public interface CheckUpdateCallback {
    /** The offered versions newer than those in use; empty when none. */
    void onChecked(List<RNBundle> updates);

    /**
     * Called instead of onChecked, with the failure text the report was given.
     */
    void onFailed(String reason);
}
