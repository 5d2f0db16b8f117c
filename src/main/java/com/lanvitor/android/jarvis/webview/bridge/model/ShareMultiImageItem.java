package com.lanvitor.android.jarvis.webview.bridge.model;

/**
 * A share of a car's images in one go: the same fields as ShareBeautyItem.
 */
public class ShareMultiImageItem extends ShareBeautyItem {
}
