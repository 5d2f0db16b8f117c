/*
 * Opens the marketing share page for a vlog video. The channel is fixed to SCCVlog, and the car
 * id, share URLs and video path are stored in ShareParams, which is finalised and handed to the
 * MarketingShareDataManager singleton before MarketingShareActivity is started.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.basic.platform.marketing.ui.MarketingShareActivity;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe:VlogShare
 */
public class VlogShareOpenRouter {

    /**
     * @param context
     * @param requestCode
     * @param carId
     * @param shareUrl
     * @param blurShareUrl
     * @param videoPath
     */
    public static void openShareModule(final Activity context, int requestCode,
                                       String carId,
                                       String shareUrl,
                                       String blurShareUrl,
                                       String videoPath) {
        ShareParams shareParams = ShareParams.withDefault();
        List<String> channels = Arrays.asList("SCCVlog");
        shareParams.addParams(ParamsName.SHARE_CHANNELS, channels);

        // carIds is always added: it holds one element when carId is non-empty and is otherwise an
        // empty list, so the key exists in both cases.
        List<String> carIdList = new ArrayList<>();

        if (!TextUtils.isEmpty(carId)) {
            carIdList.add(carId);
        }

        shareParams.addParams("carIds", carIdList);

        // The URLs and video path are stored as given, null included, without the empty check used
        // for carId.
        shareParams.addParams("blurShareUrl", blurShareUrl);

        shareParams.addParams("shareUrl", shareUrl);

        shareParams.addParams("videoPath", videoPath);

        //finally 属性置换
        shareParams.withFinally();

        //初始化盛放参数类
        MarketingShareDataManager.getInstance().init(shareParams);

        //跳转至分享页
        Intent intent = new Intent(context, MarketingShareActivity.class);
        context.startActivity(intent);
    }

}
