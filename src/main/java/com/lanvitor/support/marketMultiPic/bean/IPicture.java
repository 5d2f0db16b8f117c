/*
 * Read-only contract for list items that show an image and a chosen state.
 */
package com.lanvitor.support.marketMultiPic.bean;

/**
 * Something a picture list shows: its image and whether it is chosen.
 */
public interface IPicture {
    String getImageUrl();

    boolean isSelected();
}
