// Stand-in for the Douyin open SDK (not on Maven Central): starts Douyin when installed, else fails; reports only the answer Douyin sends back.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Stand-in for the Douyin open SDK (not served by Maven Central). Requests go to the Douyin app when it is
 * installed (they fail when it is not); the answer the Douyin app sends back is read from the callback intent:
 * extras {@code douyin.errorCode} (0 success, -2 cancel), {@code douyin.errorMsg} and, for an authorization,
 * {@code douyin.authCode}.
 */
public class DouYinOpenApiFactory {
    public static final String DOUYIN_PKG = "com.ss.android.ugc.aweme";
    private static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        sConfig = config;
        return config != null && config.clientKey != null;
    }

    public static DouYinOpenApi create(final Activity activity) {
        if (activity == null || sConfig == null) {
            return null;
        }
        return new DouYinOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (intent == null || !intent.hasExtra("douyin.errorCode")) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                BaseResp resp = intent.hasExtra("douyin.authCode") ? new Authorization.Response() : new BaseResp();
                resp.errorCode = intent.getIntExtra("douyin.errorCode", -1);
                resp.errorMsg = intent.getStringExtra("douyin.errorMsg");
                if (resp instanceof Authorization.Response) {
                    ((Authorization.Response) resp).authCode = intent.getStringExtra("douyin.authCode");
                }
                handler.onResp(resp);
                return true;
            }

            // Only installation is checked here, while the real SDK also checks that the installed
            // Douyin version supports sharing to contacts.
            @Override
            public boolean isAppSupportShareToContacts() {
                return isInstalled();
            }

            // The request is ignored here and in authorize: Douyin gets only an action name and
            // the client key, whereas the real SDK sends the request's fields.
            @Override
            public boolean shareToContacts(ShareToContact.Request request) {
                return send("share_to_contact");
            }

            @Override
            public boolean authorize(Authorization.Request request) {
                return send("authorize");
            }

            private boolean isInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo(DOUYIN_PKG, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            private boolean send(String action) {
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(DOUYIN_PKG);
                if (launch == null) {
                    return false;
                }
                launch.putExtra("douyin.action", action);
                launch.putExtra("douyin.clientKey", sConfig.clientKey);
                activity.startActivity(launch);
                return true;
            }
        };
    }
}
