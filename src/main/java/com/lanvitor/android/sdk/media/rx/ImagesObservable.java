/*
 * Process-wide holder of the medias the picker is showing, so a preview screen can read the same
 * list another screen saved.
 */
package com.lanvitor.android.sdk.media.rx;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/** The local medias that the picker shows, kept for the preview of all of them. */
public class ImagesObservable {
    private static final ImagesObservable INSTANCE = new ImagesObservable();
    private List<MediaEntity> localMedias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        return INSTANCE;
    }

    public void saveLocalMedias(List<MediaEntity> medias) {
        // Keeps the caller's list itself, not a copy, so later changes show to readers; null is
        // stored as is.
        localMedias = medias;
    }

    public List<MediaEntity> readLocalMedias() {
        return localMedias;
    }
}
