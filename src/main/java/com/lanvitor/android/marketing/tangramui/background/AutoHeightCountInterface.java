/*
 * Declares a single method that returns an int; each implementer decides what is counted.
 */
package com.lanvitor.android.marketing.tangramui.background;

/**
 * Gives the count that picks a background's height and image from its auto maps.
 */
public interface AutoHeightCountInterface {
    int getCount();
}
