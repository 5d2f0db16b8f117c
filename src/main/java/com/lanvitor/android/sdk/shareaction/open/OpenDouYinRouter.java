/*
 * Routes Douyin requests: each entry point builds a DouYinOpenConfig from an app id, initializes
 * DouYinOpenApiFactory with it, then hands off to ShareEngine. open launches Douyin through
 * ShareEngine.openDouYin. auth delegates to newAuth, which reports the authorization outcome back
 * to the caller through Router.invokeCallback, keyed by the caller's requestCode. Both paths
 * initialize the factory on every call, before any ShareEngine call.
 */
package com.lanvitor.android.sdk.shareaction.open;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;

import java.util.HashMap;
import java.util.Map;

public class OpenDouYinRouter {

    public static void open(final Activity context, final int requestCode) {
        // The app id is the "DOUYIN_APPID" entry of the map ShareEngine.readAppId returns, and
        // init runs before openDouYin so the SDK is configured when Douyin is opened.
        DouYinOpenConfig config = new DouYinOpenConfig(ShareEngine.readAppId().get("DOUYIN_APPID"));
        DouYinOpenApiFactory.init(config);
        ShareEngine.openDouYin(context, null, new IShareActionCallBack() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Delegates unchanged to newAuth, so both entry points take the same arguments and behave the
     * same.
     */
    public static void auth(final Activity context, final int requestCode, String appId, String permissions) {
        newAuth(context, requestCode, appId, permissions);
    }


    /**
     * 抖音授权，appId为空时使用配置中的appId
     */
    public static void newAuth(final Activity context, final int requestCode, String appId, String permissions) {
        // Only a null appId falls back to the configured "DOUYIN_APPID"; an empty string is passed
        // on as given.
        if (appId == null) {
            appId = ShareEngine.readAppId().get("DOUYIN_APPID");
        }
        DouYinOpenConfig config = new DouYinOpenConfig(appId);
        DouYinOpenApiFactory.init(config);
        // Each outcome puts a map with a boolean "success" key to Router.invokeCallback under
        // requestCode, so the caller can match the reply to its request.
        ShareEngine.authDouYin(context, null, permissions, new IShareActionCallbackCompat<BaseResp>() {

            @Override
            public void onComplete(final BaseResp baseResp) {

                // The response is cast to Authorization.Response to read authCode, which goes back
                // under "code" with success true, giving {success=true, code=<authCode>}.
                Authorization.Response response = (Authorization.Response) baseResp;
                String authCode = response.authCode;
                Map map = new HashMap();
                map.put("success", true);
                map.put("code", authCode);
                Router.invokeCallback(requestCode, map);
            }

            @Override
            public void onError(final String error) {
                Map map = new HashMap();
                map.put("success", false);
                map.put("message", error);
                Router.invokeCallback(requestCode, map);
            }

            @Override
            public void onCancel() {
                // Cancellation also reports success false but with an empty message, so only the
                // message text separates it from onError.
                Map map = new HashMap();
                map.put("success", false);
                map.put("message", "");
                Router.invokeCallback(requestCode, map);
            }

            // This no-argument overload is left empty; the result travels only through the
            // BaseResp overload above.
            @Override
            public void onComplete() {

            }
        });
    }
}
