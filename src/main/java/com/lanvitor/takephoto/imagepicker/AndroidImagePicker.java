/*
 * Eager singleton that holds the photo library's list of images.
 */
package com.lanvitor.takephoto.imagepicker;

import java.util.ArrayList;
import java.util.List;

/** The photo library's shared state: all its pictures, as the data source last loaded them. */
public class AndroidImagePicker {
    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();
    private List<ImageItem> allImages = new ArrayList<>();

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    public void setAllImages(List<ImageItem> allImages) {
        // The list is stored by reference, so later changes the caller makes to it show up here.
        this.allImages = allImages;
    }
}
