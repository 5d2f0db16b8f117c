/*
 * Plain holder for one music entry: its id, name, remote and local locations, status and selection
 * flag.
 */
package com.lanvitor.android.marketing.chartletvideo.bean;

@SuppressWarnings("unused")
public class MusicBean {

    public int shortVideoConfigMusicId;
    public String name;
    public String url;
    public String localUrl;
    public int status;
    public boolean selected;

}
