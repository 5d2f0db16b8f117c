/* Stand-in for the Megvii MegLive liveness SDK (not served): the preload listener. */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
