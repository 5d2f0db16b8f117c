/* Stand-in for the Megvii MegLive liveness SDK (not served): the detection listener. */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String imageBest, int errorCode, String errorMessage, String buffer);
}
