/*
 * An immutable pair of two strings set once in the constructor; TabItemView shows only the title.
 */
package com.velvimex.socialdetection.checks.tab;

/**
 * A tab of the additional-photo guide: the photo's kind and its description.
 */
public class TabItemBean {
    private final String title;
    private final String description;

    public TabItemBean(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
