/*
 * Request body for fetching element statistics by page id and qualification. It reuses
 * CreateElementBody.SameElement for the element list, which is stored by reference.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network.entity;

import java.util.List;

public class ShowElementBody extends BaseInfoBody {

    private String pageId;
    private int qualification;
    private List<CreateElementBody.SameElement> elementList;

    public ShowElementBody(BaseInfoBody base) {
        super(base);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setQualification(int qualification) {
        this.qualification = qualification;
    }

    public void setElementList(List<CreateElementBody.SameElement> elementList) {
        this.elementList = elementList;
    }
}
