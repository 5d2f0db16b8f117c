package com.lanvitor.android.sdk.media.core.util;

/** Codes of the media routes' answers. */
public final class ResponseCode {
    public static final int SUCCESS = 200;
    public static final int FAILURE = 500;

    private ResponseCode() {
    }
}
