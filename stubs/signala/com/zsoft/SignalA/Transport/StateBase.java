// Stand-in for SignalA (com.zsoft, not served): a connection state by name.
package com.zsoft.SignalA.Transport;

public class StateBase {

    private final String name;

    public StateBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
