/*
 * An immutable pair of tab ids, both fixed at construction; secondId picks the child tab inside
 * the tab chosen by id.
 */
package com.velvimex.cheyipaitrade.rxbusevents;

/**
 * Selects a tab of the car source page on RxBus2: id is the tab, secondId its child tab.
 */
public class TabChangeEvent {
    private final int id;
    private final int secondId;

    public TabChangeEvent(int id, int secondId) {
        this.id = id;
        this.secondId = secondId;
    }

    public int getId() {
        return id;
    }

    public int getSecondId() {
        return secondId;
    }
}
