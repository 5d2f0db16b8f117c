/*
 * Kinds of transition a video synthesis can use between two frames.
 */
package com.lanvitor.android.sdk.scmedia.core;

public class SCMediaType {
    public enum VideoSynthesisAnimationType {
        MOVE_IN, MULTI, FADE, PULL_DOWN, DISSOLVE
    }
}
