/*
 * Carries the name of the chosen located place; it is null until setName is called.
 */
package com.lanvitor.fengche.lib.base.event;

/**
 * The located place was chosen.
 */
public class GPSEvent {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
