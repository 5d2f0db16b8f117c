// Stand-in for the iFlytek speech SDK (not served; a speech service): no recording engine, typed words stand in for speech.
package com.iflytek.sunflower;

import android.content.Context;

/* Stand-in for the iFlytek speech SDK (MSC, not served): no speech engine runs here. */
public class FlowerCollector {
    /** Usage statistics: nothing is recorded. */
    public static void onEvent(Context context, String eventId) {
    }
}
