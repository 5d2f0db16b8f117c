/*
 * Opens the marketing share page in list-share mode. The arguments are packed into a ShareParams
 * object, finalised, and handed to the MarketingShareDataManager singleton. Only then is
 * MarketingShareActivity started, with an Intent that carries no extras, so the stored params are
 * the only data that travels to the page.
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
import java.util.List;

/**
 * @describe:用于列表分享调用分享框
 */
public class ListShareRouter {
    /**
     * 打开直接分享列表的分享入口
     *
     * @param context      上游context
     * @param requestCode  返回请求code
     * @param channels     支持渠道
     * @param title        title
     * @param desc         desc
     * @param shareUrl     分享Url
     * @param localImgPath 本地已选图片
     * @param scene        打开分享页传递的业务标识场景，不传默认为A
     * @param carNum       扣点功能使用
     */
    public static void open(final Activity context, int requestCode,
                            List<String> channels, String title,
                            String desc,
                            String shareUrl,
                            String localImgPath,
                            String scene, Integer carNum, String dyJumpLink, String ksJumpLink) {
        ShareParams shareParams = ShareParams.withDefault();
        // The channel list is always the single entry SCCList; the channels argument is not read
        // here.
        List<String> shareChannels = new ArrayList<>();
        //分享渠道为：列表分享
        shareChannels.add("SCCList");
        shareParams.addParams(ParamsName.SHARE_CHANNELS, shareChannels);

        // Missing text fields are stored as empty strings rather than left out, so each of these
        // keys is always present after this call.
        shareParams.addParams(ParamsName.TITLE, TextUtils.isEmpty(title) ? "" : title);
        shareParams.addParams("desc", TextUtils.isEmpty(desc) ? "" : desc);
        shareParams.addParams("shareURLString", TextUtils.isEmpty(shareUrl) ? "" : shareUrl);
        shareParams.addParams("thumbURLString", TextUtils.isEmpty(localImgPath) ? "" : localImgPath);
        //Scene 默认情况下传A
        shareParams.addParams("scene", TextUtils.isEmpty(scene) ? "A" : scene);
        //carNum 扣点
        shareParams.addParams("carNum", carNum);
        // Jump links follow the same empty-string rule; carNum above is passed through unchanged,
        // even when null, and a null or empty scene becomes A.
        shareParams.addParams("dy_jump_link", TextUtils.isEmpty(dyJumpLink) ? "" : dyJumpLink);
        shareParams.addParams("ks_jump_link", TextUtils.isEmpty(ksJumpLink) ? "" : ksJumpLink);

        // withFinally must run before init so that the manager receives the finalised params.
        shareParams.withFinally();

        MarketingShareDataManager.getInstance().init(shareParams);

        context.startActivity(new Intent(context, MarketingShareActivity.class));
    }

}
