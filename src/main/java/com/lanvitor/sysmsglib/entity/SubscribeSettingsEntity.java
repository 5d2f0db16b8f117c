/*
 * Holds the response body of getMessageSubscribeSettings, one entry for each message type.
 */
package com.lanvitor.sysmsglib.entity;

import com.lanvitor.sysmsglib.entity.msgsettting.Subscriptions;

import java.util.List;

public class SubscribeSettingsEntity {
    public List<Subscriptions> settings;
}
