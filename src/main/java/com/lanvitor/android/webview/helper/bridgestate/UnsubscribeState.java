/*
 * When processed, removes the Jockey handler of the bridge name, undoing a SubscribeState for the
 * same name.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;

public class UnsubscribeState implements State {

    private final String bridge;

    public UnsubscribeState(String bridge) {
        this.bridge = bridge;
    }

    @Override
    public void process(Jockey jockey) {
        jockey.off(bridge);
    }
}
