// Stand-in for Fresco (see Fresco.java): the size of a loaded image.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
