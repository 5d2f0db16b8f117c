/*
 * Mutable holder of one media item's local path, type, cover path and hash. All fields are public,
 * so callers can bypass the setters, and only localUrl has a getter.
 */
package com.lanvitor.mars.auth.model;

/**
 * One picked photo or video as React Native shows it: its local file, "picture" or "video", the
 * video's cover and a hash that tells items apart.
 */
public class RNMediaModel {

    public String localUrl;
    public String mediaType;
    public String coverUrl;
    public String hash;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
