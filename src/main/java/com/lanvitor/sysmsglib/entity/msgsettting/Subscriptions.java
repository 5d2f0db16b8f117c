/*
 * Holds one subscription entry; its code is what saveMessageSubscribeSetting sends back.
 */
package com.lanvitor.sysmsglib.entity.msgsettting;

/**
 * One message type that the user may subscribe to or not.
 */
public class Subscriptions {
    public String code;
    public String name;
    public boolean subscribed;
}
