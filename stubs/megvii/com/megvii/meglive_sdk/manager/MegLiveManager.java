/*
 * Stand-in for the Megvii MegLive liveness SDK (a camera liveness check, not served). Preloading
 * succeeds (1000) when the model file is there and the biz token is given, else fails with 1001. No
 * face is scanned: detection answers what setDetectResult last set, by default a user cancel (6000).
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;

public class MegLiveManager {

    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String bizToken;
    private int detectCode = 6000;
    private String detectMessage = "USER_CANCEL";
    private String detectBuffer;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    /** The outcome of the next detections, as a finished face scan would report it. */
    public void setDetectResult(int errorCode, String errorMessage, String buffer) {
        detectCode = errorCode;
        detectMessage = errorMessage;
        detectBuffer = buffer;
    }

    public void preDetect(Context context, String bizToken, String language, String host, String modelPath,
                          PreCallback callback) {
        callback.onPreStart();
        // No network call is made: host and language are ignored, and the token is only checked
        // for being non-empty, whereas the SDK checks it with the given server.
        boolean ready = !TextUtils.isEmpty(bizToken) && modelPath != null && new File(modelPath).isFile();
        this.bizToken = ready ? bizToken : null;
        callback.onPreFinish(bizToken, ready ? 1000 : 1001, ready ? "" : "MODEL_OR_TOKEN_MISSING");
    }

    public void setVerticalDetectionType(int type) {
    }

    public void startDetect(DetectCallback callback) {
        if (bizToken == null) {
            callback.onDetectFinish(null, 1001, "NOT_PRELOADED", null);
            return;
        }
        callback.onDetectFinish(null, detectCode, detectMessage, detectCode == 1000 ? detectBuffer : null);
    }
}
