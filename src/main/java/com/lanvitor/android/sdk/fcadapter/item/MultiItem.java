/*
 * Implemented by list items so an adapter can pick a row layout from getItemType.
 */
package com.lanvitor.android.sdk.fcadapter.item;

/**
 * An item of a list with several row layouts: its view type.
 */
public interface MultiItem {
    int getItemType();
}
