/*
 * Adds nothing to ViewComposer; it passes the activity, the container and the editable flag
 * straight to the parent constructor.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The car info section's form: the same field-config form as the basic-info step.
 */
public class CarPhotoUiUtils extends ViewComposer {

    public CarPhotoUiUtils(Activity activity, LinearLayout container, boolean editable) {
        super(activity, container, editable);
    }
}
