/*
 * A static slot through which the host app receives event ids to report.
 */
package com.lanvitor.fengche.lib.hscroll;

/**
 * What the host app gives the configuration-compare screens; unset, they report nothing.
 */
public class HscrollSdk {
    /**
     * Starts null.
     */
    public static HscrollInitInterface sHscrollInitInterface;

    public interface HscrollInitInterface {
        /**
         * Reports that the user did the action of this event id.
         */
        void addBury(String eventId);
    }
}
