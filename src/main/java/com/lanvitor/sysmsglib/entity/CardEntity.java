/*
 * Holds a message card as it comes from the service. Its cardType and isShowFooter choose the item
 * type that draws it. Body and footer each have a link and a separate temporary link. List cards
 * carry their lines in items, and any of these fields may be null.
 */
package com.lanvitor.sysmsglib.entity;

import java.util.List;

/**
 * The card of a message: its type says which item type draws it.
 */
public class CardEntity {
    public String cardType;
    public String title;
    public String titleViceRight;
    public String bodyText;
    public String bodyLink;
    public String bodyLinkTemporary;
    public String picUrl;
    public List<Item> items;
    /**
     * This is read by the text types' match together with isClick, to choose between the footer
     * and no-footer layouts.
     */
    public boolean isShowFooter;
    public Footer footer;

    public static class Footer {
        public String text;
        public String link;
        public String linkTemporary;
    }

    /** A name and value line of a list card. */
    public static class Item {
        public String name;
        public String value;
    }
}
