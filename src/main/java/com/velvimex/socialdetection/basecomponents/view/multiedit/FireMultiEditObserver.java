/*
 * Declares a single callback, for stepping back, with the target index, the current index and the
 * item.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.FireDefecterBean;

/**
 * The screen holding the fire or power pages: it turns back to the page asked for.
 */
public interface FireMultiEditObserver {
    void OnsendLastStep(int lastposition, int currentposition, FireDefecterBean item);
}
