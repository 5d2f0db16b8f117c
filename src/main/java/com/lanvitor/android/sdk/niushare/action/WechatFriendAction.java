/*
 * Shares a link card to a WeChat friend. After the same view and title checks as the timeline
 * action, it copies the ShareParam's title, content, image URL and URL into a ShareModel. It then
 * hands that model to ShareEngine with a SHARE_CHAT adapter that carries the static share result
 * callback. Unlike the timeline action it ignores share type and adds no channel query.
 */
package com.lanvitor.android.sdk.niushare.action;

import com.lanvitor.android.sdk.niushare.AbsShareClickListener;
import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.ShareActionAdapter;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

public class WechatFriendAction implements NiuShare.ExtraAction {

    public static final String ACTION_NAME = "SCCMTWechatFriend|";

    @Override
    public int getNameResId() {
        return R.string.niu_share_wechat;
    }

    @Override
    public int getImageResId() {
        return R.drawable.niu_share_wechart_action;
    }

    @Override
    public boolean onClick(IShareView shareView) {
        if(AbsShareClickListener.checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        // The title check runs only for params flagged as changed or as having a header.
        if((param.isHasChange() || param.isHasHeader())
                && AbsShareClickListener.checkTitleNullable(shareView.getContext(), param)) {
            return false;
        }
        // Mapping: content becomes the summary and the image URL becomes the icon.
        ShareModel iConstructorModel = new ShareModel();
        iConstructorModel.setTitle(param.getTitle());
        iConstructorModel.setSummary(param.getContent());
        iConstructorModel.setIconUrl(param.getImageUrl());
        iConstructorModel.setLinkUrl(param.getUrl());
        ShareEngine.shareToWeChatFriend(shareView.getContext(), iConstructorModel, ShareActionAdapter
                .getInstance(ShareOperationType.SHARE_CHAT,
                        ShareModel.getEmptyShareModel().addConstructorModel(iConstructorModel),
                        AbsShareClickListener.getShareResultCallBack()));
        // True means the request was handed to ShareEngine, not that sharing succeeded.
        return true;
    }

}
