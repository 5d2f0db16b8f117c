/*
 * Serializable so it can be put in a Bundle or Intent. index starts at -1, so a new photo counts
 * as unselected until setIndex is called.
 */
package com.lanvitor.basic.platform.markting.common.album.bean;

import java.io.Serializable;

/**
 * One picture of the album picker: its url and its place in the selection (from 1), -1 when not
 * selected.
 */
public class PhotoBean implements Serializable {
    private String url;
    private int index = -1;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
