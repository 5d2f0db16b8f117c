/*
 * Holds a photo library folder with its name, path, cover and images. Equality and hashing use
 * only the path, so sets and lists treat folders with the same path as one, whatever their other
 * fields.
 */
package com.lanvitor.takephoto.imagepicker;

import java.util.List;

/** A folder of the photo library: its pictures, the newest as its cover. One folder a path. */
public class Folder {
    private String name;
    private String path;
    private ImageItem cover;
    private List<ImageItem> imageItems;

    public static Folder newFolder() {
        return new Folder();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCover(ImageItem cover) {
        this.cover = cover;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    @Override
    public boolean equals(Object o) {
        // True only when both folders have the same non-null path. A folder with a null path
        // equals no folder, not even itself.
        return o instanceof Folder && path != null && path.equals(((Folder) o).path);
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null path, and otherwise matches equals by hashing only the path.
        return path == null ? 0 : path.hashCode();
    }
}
