/*
 * Opens the marketing share page for a thematic car report. The channel is fixed to SCCSpecialCar,
 * and car ids and the template id are passed through ShareParams and the MarketingShareDataManager
 * singleton before MarketingShareActivity is started.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.basic.platform.marketing.ui.MarketingShareActivity;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;

import java.util.Arrays;
import java.util.List;

/**
 * @describe:专题报告分享
 */
public class SpeicalCarShareOpenRouter {

    /**
     * @param context
     * @param requestCode
     * @param carIds             车辆carId，逗号分隔
     * @param specialCarTemplate 专题分享模板id
     */
    public static void openShareModule(final Activity context, int requestCode,
                                       String carIds, String specialCarTemplate) {
        ShareParams shareParams = ShareParams.withDefault();
        List<String> channels = Arrays.asList("SCCSpecialCar");
        shareParams.addParams(ParamsName.SHARE_CHANNELS, channels);

        if (!TextUtils.isEmpty(carIds)) {
            // carIds is a comma-separated string, so "12,34" becomes [12, 34]. No trimming is
            // done, so "12, 34" keeps the leading space, and a null or empty value adds no carIds
            // key.
            List<String> carIdList = Arrays.asList(carIds.split(","));
            shareParams.addParams("carIds", carIdList);
        }
        // The template id is added even when it is null.
        shareParams.addParams("specialCarTemplateId", specialCarTemplate);

        //finally 属性置换
        shareParams.withFinally();

        //初始化盛放参数类
        MarketingShareDataManager.getInstance().init(shareParams);

        //跳转至分享页
        Intent intent = new Intent(context, MarketingShareActivity.class);
        context.startActivity(intent);

    }

}
