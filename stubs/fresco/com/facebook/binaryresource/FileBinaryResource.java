// Stand-in for Fresco (see Fresco.java): a disk cache entry, held in a file.
package com.facebook.binaryresource;

import java.io.File;

public class FileBinaryResource {
    private final File mFile;

    public FileBinaryResource(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
