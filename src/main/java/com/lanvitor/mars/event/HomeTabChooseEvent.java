/*
 * Carries one public int tab value, set at construction and mutable.
 */
package com.lanvitor.mars.event;

public class HomeTabChooseEvent {

    public int tab;

    public HomeTabChooseEvent(int tab) {
        this.tab = tab;
    }
}
