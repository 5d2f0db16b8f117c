/*
 * Base for EventDispatcher's handlers. It keeps the owning fragment and looks up its Jockey on
 * every call, so subclasses register on whatever Jockey the fragment holds when the event arrives.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockey.Jockey;
import com.lanvitor.android.webview.TowerFragment;

/**
 * Handles a group of bridges of a TowerFragment: registers the Jockey handler of an event when
 * the page first sends it.
 */
abstract class Handler {

    private final TowerFragment mTowerFragment;

    Handler(TowerFragment towerFragment) {
        mTowerFragment = towerFragment;
    }

    TowerFragment getTowerFragment() {
        return mTowerFragment;
    }

    Jockey getJockey() {
        return mTowerFragment.getJockey();
    }

    /** True when the event is one of this handler's and its Jockey handler is now registered. */
    protected abstract boolean interceptEvent(String event);
}
