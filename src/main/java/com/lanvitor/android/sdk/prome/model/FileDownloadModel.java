/*
 * Builds one download's three file paths from a directory and a file name.
 */
package com.lanvitor.android.sdk.prome.model;

import java.io.File;

/**
 * One package download: the file lands at path/fileName, written first to a ".temp" file; its own
 * record is kept beside it in a ".info" file.
 */
public class FileDownloadModel {
    private String url;
    private String fileName;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * For example, path "/d" and fileName "a.apk" give "/d/a.apk". The temp and info paths add
     * ".temp" and ".info" to that. A null part prints as "null".
     */
    public String getTargetFilePath() {
        return path + File.separator + fileName;
    }

    public String getTempFilePath() {
        return getTargetFilePath() + ".temp";
    }

    public String getInfoFilePath() {
        return getTargetFilePath() + ".info";
    }
}
