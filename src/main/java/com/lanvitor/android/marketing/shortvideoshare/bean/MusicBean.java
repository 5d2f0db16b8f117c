/*
 * Public-field record for one music track; every field is read and written directly, with no
 * logic.
 */
package com.lanvitor.android.marketing.shortvideoshare.bean;

public class MusicBean {
    public int shortVideoConfigMusicId;

    public String url;
    public String name;

    public boolean selected;

    public String localUrl; // 本地Url
    public int status;
}
