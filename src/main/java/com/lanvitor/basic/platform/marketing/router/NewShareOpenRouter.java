/*
 * Opens the marketing share page with a general set of options. Each non-empty argument is copied
 * into a ShareParams object under its key, the params are finalised with withFinally and stored in
 * the MarketingShareDataManager singleton, and MarketingShareActivity is then started with an
 * Intent that carries no extras. Arguments that are null or empty are skipped, so ShareParams
 * keeps whatever withDefault set for them.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.basic.platform.marketing.ui.MarketingShareActivity;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe:新版本的路由
 */
public class NewShareOpenRouter {

    //上一次的请求code
    public static int lastRequestCode;

    /**
     * requestCode is kept in the static lastRequestCode, which every call overwrites, so only the
     * most recent share request is remembered.
     */
    public static void openShareModule(final Activity context, final int requestCode,
                                       final List<String> operations,
                                       final String defaultOperation,
                                       final String title,
                                       final String desc,
                                       final String shareURLString,
                                       final String thumbURLString,
                                       final String shareImageURLString,
                                       final String extraData,
                                       final String attr,
                                       final String control,
                                       final String channelConfigure,
                                       final String scene,
                                       final List<String> carIds,
                                       final String carId,
                                       final String posterTemplateId,
                                       final String platform) {

        //保存上一次的请求code
        lastRequestCode = requestCode;

        ShareParams shareParams = ShareParams.withDefault();

        // Title and the other text fields go in unchanged; blank strings are treated the same as
        // null.
        if (!TextUtils.isEmpty(title)) {
            shareParams.addParams(ParamsName.TITLE, title);
        }

        if (!TextUtils.isEmpty(shareURLString)) {
            shareParams.addParams("shareURLString", shareURLString);
        }

        if (!TextUtils.isEmpty(desc)) {
            shareParams.addParams("desc", desc);
        }

        if (!TextUtils.isEmpty(thumbURLString)) {
            shareParams.addParams("thumbURLString", thumbURLString);
        }

        if (!TextUtils.isEmpty(extraData)) {
            shareParams.addParams("extraData", extraData);
        }

        if (!TextUtils.isEmpty(attr)) {
            shareParams.addParams("attr", attr);
        }

        if (!TextUtils.isEmpty(control)) {
            shareParams.addParams("control", control);
        }

        if (!TextUtils.isEmpty(defaultOperation)) {
            shareParams.addParams(ParamsName.DEFAULT_OPERATION, defaultOperation);
        }

        // A null or empty operations list leaves the default share channels in place.
        if (operations != null && operations.size() != 0) {
            shareParams.addParams(ParamsName.SHARE_CHANNELS, operations);
        }

        if (!TextUtils.isEmpty(channelConfigure)) {
            shareParams.addParams(ParamsName.CHANNEL_CONFIGURE, channelConfigure);
        }

        if (!TextUtils.isEmpty(scene)) {
            shareParams.addParams("scene", scene);
        }

        if (!TextUtils.isEmpty(platform)) {
            shareParams.addParams("platform", platform);
        }

        // carIds takes priority over carId. With carIds [a, b] and carId c the stored list is [a,
        // b]; with no carIds it becomes [c]; with neither, no carIds key is added.
        if (carIds != null && carIds.size() != 0) {
            shareParams.addParams("carIds", carIds);
        } else if (!TextUtils.isEmpty(carId)) {
            ArrayList<String> newList = new ArrayList<>();
            newList.add(carId);
            shareParams.addParams("carIds", newList);
        }

        // control is stored twice: as the raw string above and here as a map of ControlModel
        // parsed with Gson. Malformed JSON makes Gson throw before the share page opens.
        if (!TextUtils.isEmpty(control)) {
            Map<String, ShareParams.ControlModel> controlModelMap = (new Gson()).fromJson(control, new TypeToken<Map<String, ShareParams.ControlModel>>() {
            }.getType());
            shareParams.setControl(controlModelMap);
        }

        if (!TextUtils.isEmpty(posterTemplateId)) {
            shareParams.addParams("posterTemplateId", posterTemplateId);
        }

        //finally 属性置换
        shareParams.withFinally();

        //初始化盛放参数类
        MarketingShareDataManager.getInstance().init(shareParams);

        //跳转至分享页
        Intent intent = new Intent(context, MarketingShareActivity.class);
        // Starting the activity is the last step, after init, so the manager already holds the
        // finalised params when the page starts.
        context.startActivity(intent);
    }
}
