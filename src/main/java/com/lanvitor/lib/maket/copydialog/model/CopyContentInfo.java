/*
 * Read-only holder of a share text's id, title, content and modifier, with no setters or
 * constructor arguments.
 */
package com.lanvitor.lib.maket.copydialog.model;

/**
 * One share text: a tab of the copy dialog ("8" is the user's own text).
 */
public class CopyContentInfo {
    private String id;
    private String title;
    private String content;
    private String modifier;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getModifier() {
        return modifier;
    }
}
