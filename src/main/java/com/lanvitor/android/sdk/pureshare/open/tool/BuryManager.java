/*
 * Sends tracking events by turning an event id and optional attributes into a
 * "DataEmbedding"/"open" route, started with the share SDK's context. The three- and four-argument
 * bury overloads build a string map of carId, shareUrl and extra attributes, skipping empty
 * values. They pass that map to the two-argument overload, which serializes it to JSON under
 * "vals" next to "typeId". The constants are the event ids that callers such as
 * ShareResultCallBackImp pass in.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import android.text.TextUtils;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.util.GsonSingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 神策点位管理类
 * </pre>
 */

public class BuryManager {

    //DFC微店分享
    //分享到个人微信圈页面
    public static final String SHARE_CIRCLE = "YXGJ_PF_SHARE_WXCOMMUNITY_BTN";

    //分享到微信好友页面
    public static final String SHARE_HAOYOU = "YXGJ_PF_SHARE_WXFRIEND_BTN";

    //复制链接
    public static final String SHARE_COPY = "YXGJ_PF_SHARE_COPY_URL_BTN";

    public static final String BURY_DFC_APP_SHARE = "DFC_APP_SHARE";

    public static final String BURY_DFC_APP_SHARE_NOMP = "DFC_APP_SHARE_NOMP";

    public static final String APP_YX_TGC_HAIBAO = "APP_YX_TGC_HAIBAO";

    public static final String SHARE_MEITU = "share_channel_meitu";

    public static final String SHARE_MULTI = "share_channel_duotu";

    public static final String SHARE_PREVIEW = "share_channel_preview";

    public static final String SHARE_QZONE = "share_channel_QQkonjian";

    public static final String SHARE_QQ = "share_channel_QQ";

    //分享到个人微信圈页面
    public static final String SHARE_CIRCLE_SUCCESS = "share_channel_circle_success";

    //微信小店
    //微信小店分享到微信圈
    public static final String DFC_MEITU_SHARE_CIRCLE_SUCCESS = "dfc_meitu_share_circle_success";

    //抖音粉丝群
    //MKT 抖音粉丝群 动态海报 点击分享按钮
    public static final String SHARE_DOUYIN_FOLLOWERS_GROUP = "DFC_MKT_WEIDIAN_SHARE_SHARE_TO_DOUYIN_FANS_C";

    //第三方车源分享到企业微信
    public static final String SHARE_WEWORK_THIRDPARTY = "APP_CARPAGE_SHARE_SHARE_WORK_WECHAT_C";

    /**
     * A null or empty map leaves out "vals", so the route gets only typeId. For example, typeId
     * "x" with {carId: "7"} gives the params typeId="x" and vals={"carId":"7"}.
     */
    public static void bury(final String typeId, final Map<String, String> value) {
        Map<String, Object> params = new HashMap<>();

        params.put("typeId", typeId);
        if ((null != value) && !value.isEmpty()) {
            params.put("vals", GsonSingleton.getGsonInstance().toJson(value));
        }

        RouteIntent intent = RouteIntent.createWithParams("DataEmbedding", "open",params);

        Router.start(ShareSocial.getContext(), intent);

    }

    public static void bury(final String typeId, final String carId, final String shareurl) {
        bury(typeId, carId, shareurl, null);
    }

    /**
     * An empty typeId returns before anything is routed; the two-argument overload has no such
     * check.
     */
    public static void bury(final String typeId, final String carId, final String shareurl, Map<String, String> expAttr) {
        if (TextUtils.isEmpty(typeId)) {
            return;
        }

        Map<String, String> value = new HashMap<>();

        if (!TextUtils.isEmpty(carId)) {
            value.put("carId", carId);
        }
        if (!TextUtils.isEmpty(shareurl)) {
            value.put("shareUrl", shareurl);
        }

        // expAttr is applied last, so any "carId" or "shareUrl" entry in it replaces the value set
        // above.
        if (expAttr != null){
            value.putAll(expAttr);
        }

        bury(typeId, value);

    }

}
