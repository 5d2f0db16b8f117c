/*
 * Keeps one static, mutable list of image items that any code in the process can read or change.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import com.lanvitor.android.sdk.media.core.model.ImageItem;

import java.util.ArrayList;

public class Cantant {
    public static ArrayList<ImageItem> allPhotosItemList=new ArrayList<>();
    //所有图片列表


}
