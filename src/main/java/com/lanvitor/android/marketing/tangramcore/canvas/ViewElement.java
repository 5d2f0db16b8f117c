/*
 * Declares access to an element's origin ElementData, its generated ElementData list and its
 * DynamicViewRoot.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.List;

public interface ViewElement {
    List<ElementData> getGeneratedElementData();

    ElementData getOriginElementData();

    DynamicViewRoot getViewRoot();
}
