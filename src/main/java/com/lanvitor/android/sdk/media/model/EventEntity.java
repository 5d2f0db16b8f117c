/*
 * Payload posted on RxBus: an int telling what happened and the medias involved.
 */
package com.lanvitor.android.sdk.media.model;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An event of the picker's screens on RxBus: what happened, with the medias it concerns. */
public class EventEntity implements Serializable {
    public int what;
    /**
     * Empty by default for the one-argument constructor; the other constructor keeps the caller's
     * list itself, null included, so later changes to it show here.
     */
    public List<MediaEntity> mediaEntities = new ArrayList<>();

    public EventEntity(int what) {
        this.what = what;
    }

    public EventEntity(int what, List<MediaEntity> mediaEntities) {
        this.what = what;
        this.mediaEntities = mediaEntities;
    }
}
