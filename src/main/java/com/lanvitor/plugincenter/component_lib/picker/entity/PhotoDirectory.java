/*
 * Groups the photos of one media bucket with its name, cover path and date added. Identity is the
 * id alone, so a HashMap or contains can find a bucket's folder while photos are still being added
 * to it.
 */
package com.lanvitor.plugincenter.component_lib.picker.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos (a media bucket); the same bucket has the same id.
 */
public class PhotoDirectory {
    private String id;
    private String name;
    private String coverPath;
    private long dateAdded;
    /**
     * getPhotoList hands out this live list, so changes made through it alter the folder.
     */
    private final List<PhotoBean> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void addPhoto(PhotoBean photo) {
        photos.add(photo);
    }

    public List<PhotoBean> getPhotoList() {
        return photos;
    }

    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (PhotoBean photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, and two folders with null ids are equal because TextUtils.equals
        // treats two nulls as equal.
        return o instanceof PhotoDirectory && TextUtils.equals(id, ((PhotoDirectory) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, the same as any other null-id folder.
        return id == null ? 0 : id.hashCode();
    }
}
