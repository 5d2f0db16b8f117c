/*
 * Plain value holder for a menu entry, set only through its constructors and read through getters.
 */
package com.lanvitor.android.webview.bean;

/**
 * A title-bar or more-menu entry: id, text, image url and image resource (0 for none).
 */
public class MenuItem {

    /**
     * 0 when a constructor without an id is used.
     */
    private int id;
    private String title;
    private String iconUrl;
    private int iconRes;

    public MenuItem() {
    }

    public MenuItem(String title) {
        this.title = title;
    }

    public MenuItem(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public MenuItem(int id, String title, String iconUrl) {
        // Constructors chain upward, so each longer form sets everything the shorter one does plus
        // its extra field.
        this(title, iconUrl);
        this.id = id;
    }

    public MenuItem(int id, String title, String iconUrl, int iconRes) {
        this(id, title, iconUrl);
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }
}
