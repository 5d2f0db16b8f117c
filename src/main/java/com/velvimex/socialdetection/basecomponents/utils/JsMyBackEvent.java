/*
 * Carries one message on the RxBus: the EventType tells receivers whether to read position or
 * item.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

/**
 * RxBus event between the report page, the photo editor and the defect pages: its type, and the
 * position or photo it concerns.
 */
public class JsMyBackEvent {
    public int EventType;
    public int position;
    public ImageItem item;
    public int PageType;

    /**
     * item stays null with this constructor.
     */
    public JsMyBackEvent(int eventType, int position) {
        this.EventType = eventType;
        this.position = position;
    }

    /**
     * position stays 0 with this constructor. PageType is set by neither constructor and defaults
     * to 0 unless assigned afterwards.
     */
    public JsMyBackEvent(int eventType, ImageItem item) {
        this.EventType = eventType;
        this.item = item;
    }
}
