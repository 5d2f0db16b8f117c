/*
 * Callbacks through which a defect page asks its holder to change page, passing the target index,
 * the current index and that page's defect item.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;

/**
 * The screen holding the accident, appearance or interior pages: it turns to the page asked for.
 */
public interface AccidentMultiEditObserver {
    void OnsendNextStep(int nextposition, int currentposition, AccidentDefecterBean.DataBean item);

    void OnsendLastStep(int lastposition, int currentposition, AccidentDefecterBean.DataBean item);
}
