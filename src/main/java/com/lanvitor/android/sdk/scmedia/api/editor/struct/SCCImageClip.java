package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * A still picture shown from start to end time.
 */
public class SCCImageClip extends SCCClip {
}
