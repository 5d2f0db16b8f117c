package com.lanvitor.android.sdk.naughty.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Local React Native bundles by name and version. Only what the debug tool calls; the downloads
 * that fill it belong to the React Native container ([P16]).
 */
public class RNBundleManager {

    private final Map<String, String> localVersions = new HashMap<>();

    /**
     * Switches a bundle to a version already stored on the device; a version not stored fails.
     */
    public void changeLocalBundleVersion(String bundleName, String version, LambdaCallback<HistoryBundleResponse> callback) {
        HistoryBundleResponse response = new HistoryBundleResponse();
        response.code = version != null && version.equals(localVersions.get(bundleName))
                ? HistoryBundleResponse.Code.SUCCESS : HistoryBundleResponse.Code.FAILED;
        callback.onCallback(response);
    }

    public static class HistoryBundleResponse {

        public enum Code {
            DOWNLOAD, SUCCESS, FAILED
        }

        public Code code;
    }
}
