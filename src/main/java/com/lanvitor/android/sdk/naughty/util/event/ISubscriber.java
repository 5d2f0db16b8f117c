/*
 * Receives each topic and message that EventDispatcher publishes.
 */
package com.lanvitor.android.sdk.naughty.util.event;

public interface ISubscriber {

    void subscribe(String topic, Object message);
}
