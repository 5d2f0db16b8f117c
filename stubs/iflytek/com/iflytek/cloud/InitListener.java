// Stand-in for the iFlytek speech SDK (not served; a speech service): no recording engine, typed words stand in for speech.
package com.iflytek.cloud;

/* Stand-in for the iFlytek speech SDK (MSC, not served): no speech engine runs here. */
public interface InitListener {
    void onInit(int code);
}
