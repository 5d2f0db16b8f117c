/*
 * Request body for saving an element event. It holds the shared fields copied from a base, the
 * page path, the event name, a qualification value, an optional event id and the list of elements
 * to save.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network.entity;

import java.util.List;

public class CreateElementBody extends BaseInfoBody {

    private String pagePath;
    private String eventName;
    private int qualification;
    /**
     * A boxed Integer, so it stays null until setEventId is called; that keeps "unset" apart from
     * id 0.
     */
    private Integer eventId;
    /**
     * The list is stored by reference, not copied.
     */
    private List<SameElement> elementList;

    public CreateElementBody(BaseInfoBody base) {
        super(base);
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setQualification(int qualification) {
        this.qualification = qualification;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setElementList(List<SameElement> elementList) {
        this.elementList = elementList;
    }

    /**
     * One element of the selection: its path, the value it must show, its index and whether it
     * is the one tapped.
     */
    public static class SameElement {

        private String elementPath;
        private String requestValue;
        /**
         * Both index fields are boxed, so each stays null until its setter is called.
         */
        private Integer pathIndex;
        private Integer primaryFlag;

        public void setElementPath(String elementPath) {
            this.elementPath = elementPath;
        }

        public void setRequestValue(String requestValue) {
            this.requestValue = requestValue;
        }

        public void setPathIndex(int pathIndex) {
            this.pathIndex = pathIndex;
        }

        public void setPrimaryFlag(int primaryFlag) {
            this.primaryFlag = primaryFlag;
        }
    }
}
