/*
 * Edit-page actions: the page-step calls carry target and current positions with the ImageItem,
 * while select carries the new state and the item only.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

/**
 * The edit page's steps: keep the photo (next), go back to the previous one, or (de)select it.
 */
public interface MultiPhotoChangeListener {
    void sendNextStep(int nextposition, int currentposition, ImageItem item);

    void sendLastStep(int lastposition, int currentposition, ImageItem item);

    void select(boolean isselect, ImageItem item);
}
