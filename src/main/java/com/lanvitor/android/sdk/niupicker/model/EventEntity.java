/*
 * Serializable message that carries an event code in what, an optional list of media items and a
 * position, with one constructor for each combination.
 */
package com.lanvitor.android.sdk.niupicker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：事件实体接收类
 */
public class EventEntity implements Serializable {
    public int what;
    /**
     * Starts as an empty list; constructors that take a list replace it with the caller's list as
     * given, so null can be stored.
     */
    public List<NiuMediaEntity> mediaEntities = new ArrayList<>();
    public int position;

    public EventEntity() {

    }

    public EventEntity(int what) {
        this.what = what;
    }

    public EventEntity(int what, int position) {
        this.what = what;
        this.position = position;
    }

    public EventEntity(int what, List<NiuMediaEntity> mediaEntities) {
        this.what = what;
        this.mediaEntities = mediaEntities;
    }

    public EventEntity(int what, List<NiuMediaEntity> mediaEntities, int position) {
        this.what = what;
        this.position = position;
        this.mediaEntities = mediaEntities;
    }

}
