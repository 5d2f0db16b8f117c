// Stand-in for the iFlytek speech SDK (not served; a speech service): no recording engine, typed words stand in for speech.
package com.iflytek.cloud;

/* Stand-in for the iFlytek speech SDK (MSC, not served): no speech engine runs here. */
public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码:" + code + "）" : getMessage();
    }
}
