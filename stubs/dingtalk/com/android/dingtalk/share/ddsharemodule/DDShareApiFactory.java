// Stand-in for the DingTalk share SDK (not on Maven Central): starts DingTalk when installed, else fails; reports only the answer DingTalk sends back.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

/**
 * Stand-in for the DingTalk share SDK (not served by Maven Central): a request starts DingTalk when it is installed
 * (false when not); its answer is read from the callback intent's extras {@code dd.errCode} and {@code dd.errStr}.
 */
public class DDShareApiFactory {
    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return context.getPackageManager().getLaunchIntentForPackage("com.alibaba.android.rimet") != null;
            }

            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.alibaba.android.rimet");
                if (launch == null) {
                    return false;
                }
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The stub sends only the app id with the launch intent and leaves req and
                // checkSignature unused, so DingTalk opens but receives no message to share,
                // unlike the SDK.
                launch.putExtra("dd.appId", appId);
                context.startActivity(launch);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("dd.errCode")) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.mErrCode = intent.getIntExtra("dd.errCode", -1);
                resp.mErrStr = intent.getStringExtra("dd.errStr");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
