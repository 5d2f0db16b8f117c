/*
 * Callback that receives the taken pictures as image items.
 */
package com.lanvitor.takephoto;

import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

/** Told the pictures taken, as image items. */
public interface IVideoAndPhotoOperation {
    void onSelect(List<ImageItem> items);
}
