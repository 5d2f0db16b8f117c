/*
 * Records how far a trade H5 page had loaded when it stayed blank. The page tag and offline flag
 * are static, set once for all reports, and are copied into each report when setPageProgressTag is
 * called. Static fields are not serialized, so these copies are what a serialized report carries.
 */
package com.velvimex.cheyipaicommon.base.beans;

import java.io.Serializable;

/**
 * What a trade H5 page had reached when it stayed blank: url, load stage and progress, error; the
 * page tag and offline flag are shared by all reports.
 */
public class WhiteScreenError implements Serializable {
    /**
     * Shared by every report; a later change does not touch reports that have already taken their
     * copy.
     */
    private static String pageH5Tag;
    private static boolean pageH5Offline;
    private String pageUrl;
    private String pageProgressTag;
    private int pageProgress;
    private String pageProgressError;
    private String h5Tag;
    private boolean h5Offline;

    public static void setPageH5Tag(String tag) {
        pageH5Tag = tag;
    }

    public static void setPageH5Offline(boolean offline) {
        pageH5Offline = offline;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPageProgressTag(String pageProgressTag) {
        this.pageProgressTag = pageProgressTag;
        // The snapshot happens here, so the static values must be set before the progress tag is
        // set; a report with no progress tag keeps null and false.
        this.h5Tag = pageH5Tag;
        this.h5Offline = pageH5Offline;
    }

    public void setPageProgress(int pageProgress) {
        this.pageProgress = pageProgress;
    }

    public void setPageProgressError(String pageProgressError) {
        this.pageProgressError = pageProgressError;
    }
}
