/*
 * Generic row holder for a grouped list: label, value, keyword and the wrapped object are set
 * through setters, while catalog, summary and iconUrl have no setter.
 */
package com.lanvitor.android.sdk.wallet.api.model;

/**
 * A row of a classified (grouped, searchable) list: what it shows, what it stands for, the words
 * a search matches, and the object behind it.
 */
public class ClassifiedItem<T> {
    private String label;
    private String value;
    private String keyword;
    /**
     * Starts as the empty string and has no setter, so rows filled through the setters all group
     * under the same empty catalog, never null.
     */
    private String catalog = "";
    private String summary;
    private String iconUrl;
    private T obj;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSummary() {
        return summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
