/*
 * Carries a single agreement flag, set at construction and publicly mutable.
 */
package com.lanvitor.mars.event;

public class AgreementEvent {
    public boolean agreement = false;

    public AgreementEvent(boolean agreement) {
        this.agreement = agreement;
    }
}
