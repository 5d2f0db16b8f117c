/*
 * Immutable pair of a section title and its content.
 */
package com.lanvitor.plugincenter.engine_lib.entity;

/**
 * One part of a Markdown notice: a title and its data, a text or a list of image addresses.
 */
public class MarkDownEditBean {
    private final String title;
    /**
     * Typed as Object so one class holds either text or a list, and readers must check the type
     * before casting.
     */
    private final Object data;

    public MarkDownEditBean(String title, Object data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }
}
