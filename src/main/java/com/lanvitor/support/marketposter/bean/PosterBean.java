/*
 * Tile holding a picture url and a selected flag; the flag is primitive, so it is never null and
 * reads false until setSelected(true).
 */
package com.lanvitor.support.marketposter.bean;

/**
 * A poster tile of the template list.
 */
public class PosterBean {
    private String picUrl;
    private boolean selected;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
