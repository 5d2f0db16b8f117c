/*
 * Page-step requests whose arguments are the target index, the current index and the
 * AccidentDefecterBean.DataBean shown on that page.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;

/**
 * A defect page (accident, appearance, interior) asked to move to the next or previous page.
 */
public interface MultidefectChangeListener {
    void sendNextStep(int nextposition, int currentposition, AccidentDefecterBean.DataBean item);

    void sendLastStep(int lastposition, int currentposition, AccidentDefecterBean.DataBean item);
}
