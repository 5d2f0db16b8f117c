/*
 * Wraps a single public, mutable type string set by the constructor.
 */
package com.lanvitor.android.sdk.niushare.poster.bean;

public class PosterActionEvent {
    public String type;

    public PosterActionEvent(String type) {
        this.type = type;
    }
}
