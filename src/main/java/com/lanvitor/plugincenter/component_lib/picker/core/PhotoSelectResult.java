/*
 * Holds the picker's state in static fields shared across screens: the scanned photos, the chosen
 * ones in the order chosen, and the limit. setAllLocalMedia and setMediaChoose keep each
 * PhotoBean's choose flag in step with selectLocalMedia, matching photos by id.
 */
package com.lanvitor.plugincenter.component_lib.picker.core;

import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's state shared by its screens: all photos, those of the folder shown, and the chosen
 * ones (at most currentMaxCount).
 */
public class PhotoSelectResult {
    /**
     * isMax reads this mutable limit, but setMediaChoose does not check it.
     */
    public static int currentMaxCount = 9;
    public static final List<PhotoBean> selectLocalMedia = new ArrayList<>();
    public static List<PhotoBean> currentLocalMedia = new ArrayList<>();
    private static List<PhotoBean> allLocalMedia = new ArrayList<>();

    /** Marks the chosen photos of a new scan as chosen. */
    public static void setAllLocalMedia(List<PhotoBean> media) {
        // The list is kept by reference, so flags set here and later show on the caller's beans.
        allLocalMedia = media;
        for (PhotoBean bean : media) {
            // A choice survives a rescan by id: if "/a.jpg" was chosen, the new bean for "/a.jpg"
            // is flagged even though it is a different object.
            bean.setChoose(indexOfSelected(bean.getId()) >= 0);
        }
    }

    public static boolean isMax() {
        return selectLocalMedia.size() >= currentMaxCount;
    }

    /** Chooses or drops the photo with this id. */
    public static void setMediaChoose(String id, boolean choose) {
        // The index is found once, before the loop, so choosing an id that is already selected
        // adds nothing, and an id missing from allLocalMedia is never added.
        int selected = indexOfSelected(id);
        for (PhotoBean bean : allLocalMedia) {
            if (bean.getId().equals(id)) {
                bean.setChoose(choose);
                if (choose && selected < 0) {
                    selectLocalMedia.add(bean);
                }
            }
        }
        // Removal uses the saved index after the loop, which drops the entry even when no scanned
        // bean matched.
        if (!choose && selected >= 0) {
            selectLocalMedia.remove(selected);
        }
    }

    private static int indexOfSelected(String id) {
        for (int i = 0; i < selectLocalMedia.size(); i++) {
            if (selectLocalMedia.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
