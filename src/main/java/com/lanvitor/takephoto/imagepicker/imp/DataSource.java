/*
 * An implementation hands its pictures to the given listener when it has them.
 */
package com.lanvitor.takephoto.imagepicker.imp;

/** Where the pictures of the photo library come from. */
public interface DataSource {
    void provideMediaItems(OnImagesLoadedListener imagesLoadedListener);
}
