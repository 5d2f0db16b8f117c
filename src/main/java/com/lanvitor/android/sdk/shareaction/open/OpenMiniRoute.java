/*
 * Exposes router entry points that share to WeChat: to a chat as a mini program, an image, a link
 * or plain text, and to Moments as an image or a link. Each method picks the content type from
 * which arguments are set, then either fills a ShareModel or passes an image URL to the matching
 * ShareEngine method. Results go back through Router.invokeCallback under the caller's requestCode
 * as a map whose "shareResult" is 1 for success, 0 for error and -1 for cancel. getCallback builds
 * that callback for the image, link and text paths, while mini programs use their own callback
 * that also drives MiniProgramActionImp.
 */
package com.lanvitor.android.sdk.shareaction.open;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.MiniProgramModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.MiniProgramActionImp;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由入口：微信分享到会话、朋友圈及分享小程序
 */
public class OpenMiniRoute {
    private static final String TAG = "OpenMiniRoute";

    /**
     * Subclasses WechatShareActionImp, calling each super method first and only then reporting to
     * Router; a new instance is made per share so each one carries its own requestCode.
     */
    private static IShareActionCallBack getCallback(final int requestCode) {
        return new WechatShareActionImp() {

            @Override
            public void onComplete() {
                super.onComplete();
                Map map = new HashMap();
                map.put("shareResult", 1);
                Router.invokeCallback(requestCode, map);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                Map map = new HashMap();
                map.put("shareResult", 0);
                Router.invokeCallback(requestCode, map);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Map map = new HashMap();
                map.put("shareResult", -1);
                Router.invokeCallback(requestCode, map);
            }
        };
    }

    /**
     * 微信分享到会话（小程序、图片或链接）
     */
    public static void shareToSession(final Activity context, final int requestCode, final Boolean isShareMiniProgram, final String miniProgramProps, final String shareImageURLString, final Boolean showCallbackWindow, final String title, final String desc, final String shareURLString, final String thumbURLString, final Integer compressImage) {
        // Precedence is mini program, then image, then link: a true isShareMiniProgram wins even
        // when an image URL is set. With empty miniProgramProps on that branch, nothing is shared
        // and no Router callback fires.
        if (isShareMiniProgram != null && isShareMiniProgram) {
            if (!TextUtils.isEmpty(miniProgramProps)) {
                shareToMimiProgram(context, requestCode, miniProgramProps, shareImageURLString, showCallbackWindow);
            }
//判断是否是图片
        } else if (!TextUtils.isEmpty(shareImageURLString)) {
            // A null compressImage is passed as 0.
            ShareEngine.shareToWeChatFriend(context, shareImageURLString, compressImage == null ? 0 : compressImage.intValue(), getCallback(requestCode));
//连接类型的东西
        } else {
            // The link path runs when the mini program flag is null or false and the image URL is
            // empty. Summary is set only for a non-empty desc.
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(title);
            if (!TextUtils.isEmpty(desc)) {
                shareModel.setSummary(desc);
            }
            shareModel.setIconUrl(thumbURLString);
            shareModel.setLinkUrl(shareURLString);
            ShareEngine.shareToWeChatFriend(context, shareModel, getCallback(requestCode));
        }
    }

    /**
     * Parses miniProgramProps as JSON into MiniProgramModel with Gson and copies its fields onto a
     * ShareModel, using the HD image URL as the icon and the user name as the mini program origin
     * id.
     */
    public static void shareToMimiProgram(final Activity context, final int requestCode, final String miniProgramProps, final String shareImageURLString, final Boolean showCallbackWindow) {
        if (!TextUtils.isEmpty(miniProgramProps)) {
            final MiniProgramModel miniProgramModel = new Gson().fromJson(miniProgramProps, MiniProgramModel.class);
            ShareModel shareModel = new ShareModel();
            //缩略图高清图片
            shareModel.setIconUrl(miniProgramModel.getHdImageURLString());
            shareModel.setTitle(miniProgramModel.getMiniTitle());
            shareModel.setSummary(miniProgramModel.getMiniDesc());
            shareModel.setLinkUrl(miniProgramModel.getMiniURLString());
            shareModel.setMiniProgramOriginID(miniProgramModel.getUserName());
            shareModel.setMiniProgramPath(miniProgramModel.getPath());
            // 2：体验版，0：正式版
            shareModel.setMiniProgramType(miniProgramModel.isMiniProgramTest() ? 2 : 0);
        /*
        分享小程序的回调
         */
            final boolean noShowNative = showCallbackWindow != null && !showCallbackWindow;
            // noShowNative is true only when showCallbackWindow is explicitly false, and a null
            // flag counts as showing the window. The flag is handed to MiniProgramActionImp.
            final MiniProgramActionImp miniProgramActionImp = new MiniProgramActionImp(noShowNative);
            // Unlike getCallback, this callback reports to Router first and then forwards the same
            // outcome to miniProgramActionImp, with the same 1/0/-1 shareResult codes.
            ShareEngine.shareMiniProgramToWeChatFriend(context, shareModel, new IShareActionCallBack() {
                @Override
                public void onComplete() {
                    Map map = new HashMap();
                    map.put("shareResult", 1);
                    Router.invokeCallback(requestCode, map);
                    miniProgramActionImp.onComplete();
                }

                @Override
                public void onError(String error) {
                    Map map = new HashMap();
                    map.put("shareResult", 0);
                    Router.invokeCallback(requestCode, map);
                    miniProgramActionImp.onError(error);
                }

                @Override
                public void onCancel() {
                    Map map = new HashMap();
                    map.put("shareResult", -1);
                    Router.invokeCallback(requestCode, map);
                    miniProgramActionImp.onCancel();
                }
            });
        } else {
            // Empty props only log an error here, so the caller receives no Router callback.
            Log.e(TAG, "shareToMimiProgram is empty!!!");
        }
    }


    /**
     * Makes the same image-or-link choice as shareToSession but sends to Moments. The link model
     * here carries no summary, and a null compressImage again becomes 0.
     */
    public static void shareToTimeline(final Activity context, final int requestCode, final String shareImageURLString, final String title, final String shareURLString, final String thumbURLString, final Integer compressImage) {
        if (!TextUtils.isEmpty(shareImageURLString)) {
            ShareEngine.shareToWeChatCircle(context, shareImageURLString, compressImage == null ? 0 : compressImage.intValue(), getCallback(requestCode));
        } else {
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(title);
            shareModel.setIconUrl(thumbURLString);
            shareModel.setLinkUrl(shareURLString);
            ShareEngine.shareToWeChatCircle(context, shareModel, getCallback(requestCode));
        }
    }

    /**
     * Plain text travels in the ShareModel title, the only field set.
     */
    public static void shareTextToSession(final Activity context, final int requestCode, final String shareTextString) {
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(shareTextString);
        ShareEngine.sharePlainTextToWeChatFriend(context, shareModel, getCallback(requestCode));
    }
}
