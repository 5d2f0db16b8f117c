/*
 * Shares to the WeChat timeline from the share view's ShareParam after validating it, picking a
 * route by share type. Type 0 sends a link through ShareEngine, type 1 a single image through
 * ShareEngine, and type 2 several images through ShareWeChatNoSDK. The first two wrap a ShareModel
 * in a ShareActionAdapter along with the static share result callback, while the multi-image route
 * passes no callback.
 */
package com.lanvitor.android.sdk.niushare.action;

import android.app.Activity;
import android.net.Uri;

import com.lanvitor.android.sdk.niushare.AbsShareClickListener;
import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.ShareActionAdapter;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.util.StringUtils;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.ShareWeChatNoSDK;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

import java.util.ArrayList;

public class WechatCircleAction implements NiuShare.ExtraAction {

    public static final String ACTION_NAME = "SCCMTWechatTimeline|";

    @Override
    public int getNameResId() {
        return R.string.niu_share_wechat_circle_t;
    }

    @Override
    public int getImageResId() {
        return R.drawable.niu_share_wechart_timeline_action;
    }

    @Override
    public boolean onClick(IShareView shareView) {
        // Stops with false, sharing nothing, when the view's values fail the shared check.
        if(AbsShareClickListener.checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        // The title check runs only when the param is flagged as changed or as having a header.
        if((param.isHasChange() || param.isHasHeader())
                && AbsShareClickListener.checkTitleNullable(shareView.getContext(), param)) {
            return false;
        }
        if (param.getShareType() == 0) {
            if (param.getAddChannel()) {
                // setUrl writes the tagged URL back into the ShareParam, so the channel query
                // stays on the param after this click.
                String url = param.getUrlWithChannel("sharechannel=pyq");
                param.setUrl(url);
            }
            ShareModel shareCircleModel = new ShareModel();
            shareCircleModel.setTitle(shareView.getParam().getTitle());
            shareCircleModel.setSummary(shareView.getParam().getContent());
            shareCircleModel.setIconUrl(shareView.getParam().getImageUrl());
            shareCircleModel.setLinkUrl(param.getUrl());

            // The adapter gets a separate empty model that holds the built one plus the share
            // type, rather than the built model itself.
            ShareEngine.shareToWeChatCircle(shareView.getContext(), shareCircleModel,
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE,
                            ShareModel.getEmptyShareModel().addConstructorModel(shareCircleModel)
                                    .setShareType(param.getShareType()), AbsShareClickListener.getShareResultCallBack()));
        }else if(param.getShareType() == 1){
            // Capacity 1 because this route records exactly one image URL in the adapter's model.
            ArrayList<String> urlList = new ArrayList<>(1);
            urlList.add(param.getImageUrl());
            ShareEngine.shareToWeChatCircle(shareView.getContext(), param.getImageUrl(),
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE, ShareModel.getEmptyShareModel()
                            .setShareType(param.getShareType()).setImgUrlList(urlList), AbsShareClickListener.getShareResultCallBack()));
        } else if (param.getShareType() == 2){
            ArrayList<Uri> listUri = StringUtils.convertUrlToUri(param.getImgUrls());
            // The context is cast to Activity, so this route requires the share view's context to
            // be an Activity.
            ShareWeChatNoSDK.shareMultiImgCircle((Activity)shareView.getContext(), "", listUri);
        }
        // Any share type other than 0, 1 or 2 shares nothing yet still returns true.
        return true;
    }

}
