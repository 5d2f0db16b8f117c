/*
 * Marker subclass that DataTransHelper maps to a non-image Aliyun clip.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.struct;

public class SCCVideoClip extends SCCClip {
}
