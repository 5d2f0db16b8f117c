/*
 * Wraps a list of MusicBean items behind a getter and setter; the list is null until set.
 */
package com.lanvitor.android.marketing.shortvideoshare.bean;

import java.util.List;

public class MusicListBean {


    private List<MusicBean> items;

    public List<MusicBean> getItems() {
        return items;
    }

    public void setItems(List<MusicBean> items) {
        this.items = items;
    }

}
