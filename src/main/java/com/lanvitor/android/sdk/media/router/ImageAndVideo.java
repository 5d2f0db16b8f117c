/*
 * Read-only view of one media item from a route's JSON: with no setters or constructor arguments,
 * fields stay null or 0 unless filled from outside.
 */
package com.lanvitor.android.sdk.media.router;

/** One media of the routes' JSON "medias" lists, as the H5 pages send it. */
public class ImageAndVideo {
    /**
     * Kept as the string the page sent, not mapped to MimeType's ints here.
     */
    private String mediaType;
    private String mediaUrl;
    private String cover;
    private long duration;
    private String introduce;
    private long time;
    private int width;
    private int height;

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public String getIntroduce() {
        return introduce;
    }

    public long getTime() {
        return time;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
