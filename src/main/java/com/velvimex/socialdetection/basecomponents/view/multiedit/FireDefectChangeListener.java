/*
 * Page-change requests from a fire or power defect page, each carrying the target and current
 * indices plus the page's FireDefecterBean.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.FireDefecterBean;

/**
 * A fire or power defect page asked to move to the next or previous page.
 */
public interface FireDefectChangeListener {
    void sendNextStep(int nextposition, int currentposition, FireDefecterBean item);

    void sendLastStep(int lastposition, int currentposition, FireDefecterBean item);
}
