/*
 * Holds the requested page type, which is fixed when the event is constructed.
 */
package com.velvimex.cheyipaitrade.rxbusevents;

/**
 * Asks for the newcomer guide of a page on RxBus2 (2: the trading hall).
 */
public class RxBusGuideEvent {
    private final int type;

    public RxBusGuideEvent(int type) {
        this.type = type;
    }
}
