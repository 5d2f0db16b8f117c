/*
 * Reports a plugin click as a tracking event with the given name and no properties.
 */
package com.lanvitor.plugincenter.engine_lib.track;

import com.lanvitor.android.sdk.alltrack.lib.SccAllTrackDataAPI;

/**
 * The plugin centre's events, sent with the app's tracking.
 */
public class TrackHelper {

    public static void onPluginClick(String eventName) {
        SccAllTrackDataAPI.track(eventName, null);
    }
}
