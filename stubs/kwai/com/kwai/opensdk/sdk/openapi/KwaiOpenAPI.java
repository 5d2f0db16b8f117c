// Stand-in for the Kwai open SDK (not on Maven Central): starts Kwai when installed, else fails; reports no share it was not told of.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Kwai open SDK (not served by Maven Central): a share starts the Kwai app when one of its
 * packages is installed and fails (false) when none is.
 */
public class KwaiOpenAPI implements IKwaiOpenAPI {
    private static final String[] PACKAGES = {"com.smile.gifmaker", "com.kuaishou.nebula"};
    private final String mSessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> mListeners = new ArrayList<>();
    private OpenSdkConfig mConfig = new OpenSdkConfig.Builder().build();

    public KwaiOpenAPI(Context context) {
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        mConfig = config;
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public String getOpenAPISessionId() {
        return mSessionId;
    }

    @Override
    public boolean sendReq(ShareMessage.Req req, Activity activity) {
        for (String pkg : PACKAGES) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                if (mConfig.newTaskFlag) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (mConfig.clearTaskFlag) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                // Only the session id goes along: the share message, transaction and platforms
                // stay behind and no listener ever hears back, whereas the SDK hands the share to
                // Kwai and reports the result.
                launch.putExtra("kwai.sessionId", req.sessionId);
                activity.startActivity(launch);
                return true;
            }
        }
        return false;
    }
}
