/*
 * Callbacks from the edit page to its screen, each with the affected position and ImageItem where
 * it applies; onBack carries nothing.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

/**
 * The multi-edit screen, told by its edit page what the user did with the photo at a position.
 */
public interface MultiEditObserver {
    void Onselect(boolean select, int position, ImageItem item);

    void OnsendNextStep(int nextposition, int currentposition, ImageItem item);

    void OnsendLastStep(int lastposition, int currentposition, ImageItem item);

    void onBack();
}
