/*
 * Node of the file tree built by the lookup agent. Directories keep child nodes in children, and
 * deepFiles and deepDirectories receive the flattened subtree from generateFlatFile. All three
 * lists start empty.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class LocalStorageFile {
    public String name;
    public String mimeType;
    public String extension;
    public String directory;

    public Uri originPath;
    public Uri coverPath;
    public Uri thumbnailPath;

    public boolean isFile;
    public boolean isDirectory;
    public List<LocalStorageFile> children = new ArrayList<>();

    public List<LocalStorageFile> deepFiles = new ArrayList<>();
    public List<LocalStorageFile> deepDirectories = new ArrayList<>();

    public LocalStorageFile parent;
}
