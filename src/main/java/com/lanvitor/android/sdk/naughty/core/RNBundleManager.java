/*
 * Answers bundle questions by scanning the local bundle list from BundleManager on every call,
 * with no cache. The two-argument requireBundleInfo finds one stored version. The one-argument
 * form reads the current version name and resolves it through the two-argument form.
 * changeLocalBundleVersion checks that the version is stored before asking BundleManager to
 * switch, then maps the Boolean result to a response code.
 */
package com.lanvitor.android.sdk.naughty.core;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNLocalBundleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;

import java.util.List;

/**
 * The container's view of the React Native bundles, kept (fetched from the hub, put in use) by
 * the Jarvis bundle manager.
 */
public class RNBundleManager {

    public List<RNLocalBundleInfo> requireLocalH5Bundles() {
        return BundleManager.requireLocalH5Bundles();
    }

    /**
     * Puts a stored version of a bundle in use; a version not stored yet answers DOWNLOAD.
     */
    public void changeLocalBundleVersion(String bundleName, String version, final LambdaCallback<HistoryBundleResponse> callback) {
        // A version that is not stored answers DOWNLOAD right away, without calling BundleManager.
        if (requireBundleInfo(bundleName, version) == null) {
            callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.DOWNLOAD));
            return;
        }
        BundleManager.changeLocalBundleVersion(bundleName, version, new com.lanvitor.android.jarvis.rn.bundle.manager.LambdaCallback<Boolean>() {
            @Override
            public void onCallback(Boolean success) {
                // Null and false both map to FAILED; only TRUE maps to SUCCESS.
                callback.onCallback(new HistoryBundleResponse(Boolean.TRUE.equals(success)
                        ? HistoryBundleResponse.Code.SUCCESS : HistoryBundleResponse.Code.FAILED));
            }
        });
    }

    /** The stored version of a bundle, or null. */
    public RNModuleInfo requireBundleInfo(String bundleName, String version) {
        for (RNLocalBundleInfo info : requireLocalH5Bundles()) {
            if (info.name.equals(bundleName)) {
                for (RNModuleInfo moduleInfo : info.versionList) {
                    if (moduleInfo.version.equals(version)) {
                        return moduleInfo;
                    }
                }
            }
        }
        return null;
    }

    /** The version of a bundle in use, or null. */
    public RNModuleInfo requireBundleInfo(String bundleName) {
        for (RNLocalBundleInfo info : requireLocalH5Bundles()) {
            if (info.name.equals(bundleName)) {
                // Only the first entry with the name is used; a current version missing from its
                // versionList gives null.
                return requireBundleInfo(bundleName, info.currentVersion);
            }
        }
        return null;
    }

    public static class HistoryBundleResponse {

        public enum Code {
            DOWNLOAD, SUCCESS, FAILED
        }

        public Code code;

        HistoryBundleResponse(Code code) {
            this.code = code;
        }
    }
}
