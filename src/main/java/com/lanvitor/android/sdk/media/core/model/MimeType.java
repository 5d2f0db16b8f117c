/*
 * Maps media kinds to small ints and answers plain string checks on mime types and paths;
 * MediaEntity.isVideo and the camera screen's builder use these ints.
 */
package com.lanvitor.android.sdk.media.core.model;

import android.text.TextUtils;

/**
 * File kinds of the picker: each kind an int, with the checks on mime types and paths.
 */
public final class MimeType {
    private static final int ALL = 0;
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final int AUDIO = 3;

    private MimeType() {
    }

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    public static int ofAudio() {
        return AUDIO;
    }

    /** The kind of a mime type such as "image/jpeg"; images when none is given. */
    public static int getFileType(String mimeType) {
        // Prefix match only: "video/mp4" gives 2, "audio/aac" gives 3, and null or anything else,
        // even "application/pdf", gives 1.
        if (mimeType == null) return IMAGE;
        if (mimeType.startsWith("video")) return VIDEO;
        if (mimeType.startsWith("audio")) return AUDIO;
        return IMAGE;
    }

    public static boolean isGif(String mimeType) {
        // Exact matches only; "image/Gif" or null give false.
        return mimeType != null && (mimeType.equals("image/gif") || mimeType.equals("image/GIF"));
    }

    public static boolean isHttp(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
