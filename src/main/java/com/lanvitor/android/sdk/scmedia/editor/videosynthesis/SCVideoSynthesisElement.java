package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

/**
 * A piece of a synthesized video: a frame or the animation between two frames.
 */
public interface SCVideoSynthesisElement {
}
