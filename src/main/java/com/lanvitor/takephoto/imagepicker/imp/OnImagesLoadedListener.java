/*
 * Receives the loaded items and their folder grouping through two separate calls.
 */
package com.lanvitor.takephoto.imagepicker.imp;

import com.lanvitor.takephoto.imagepicker.Folder;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

/** Told the pictures of the library, newest first, and the folders that hold them. */
public interface OnImagesLoadedListener {
    void onImagesLoaded(List<ImageItem> images);

    void onImagesFolderSortLoaded(List<Folder> folders);
}
