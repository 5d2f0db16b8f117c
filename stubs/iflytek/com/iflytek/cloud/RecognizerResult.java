// Stand-in for the iFlytek speech SDK (not served; a speech service): no recording engine, typed words stand in for speech.
package com.iflytek.cloud;

/* Stand-in for the iFlytek speech SDK (MSC, not served): no speech engine runs here. */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
