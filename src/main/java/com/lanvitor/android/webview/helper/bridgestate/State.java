/*
 * Each implementation applies its one action to the given Jockey in process.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;

/**
 * A bridge action kept until the fragment's Jockey exists.
 */
public interface State {
    void process(Jockey jockey);
}
