/*
 * Shares the ShareParam's mini program model to a WeChat friend. It runs the same view and title
 * checks as the other WeChat actions, then copies the mini program fields into a ShareModel. That
 * model goes to ShareEngine with a SHARE_MINI_PROGRAM adapter. A missing model is reported to the
 * share result callback instead of being shared.
 */
package com.lanvitor.android.sdk.niushare.action;

import com.lanvitor.android.sdk.niushare.AbsShareClickListener;
import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.ShareActionAdapter;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

public class WechatMiniProgramAction implements NiuShare.ExtraAction {

    /**
     * Label and icon resources match WechatFriendAction; only this key and the click behavior
     * differ.
     */
    public static final String ACTION_NAME = "SCCMTWechatSession|";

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
        if((param.isHasChange() || param.isHasHeader())
                && AbsShareClickListener.checkTitleNullable(shareView.getContext(), param)) {
            return false;
        }
        MiniProgramModel miniProgramModel = param.getMiniProgramModel();
        // With no model, the callback, if one is set, receives an empty model, SHARE_MINI_PROGRAM
        // and code 0, and the click returns false.
        if(miniProgramModel == null) {
            if(AbsShareClickListener.getShareResultCallBack() != null) {
                AbsShareClickListener.getShareResultCallBack().onShareSocialResult(
                        ShareModel.getEmptyShareModel(),
                        ShareOperationType.SHARE_MINI_PROGRAM, 0);
            }
            return false;
        }
        ShareModel wxMiniProJsonModel = new ShareModel();
        wxMiniProJsonModel.setTitle(miniProgramModel.getTitle());
        wxMiniProJsonModel.setSummary(miniProgramModel.getDescription());
        wxMiniProJsonModel.setIconUrl(miniProgramModel.getImgUrl());
        wxMiniProJsonModel.setLinkUrl(miniProgramModel.getWebpageUrl());
        // The model's user name is sent as the origin ID, and its webpage URL as the link.
        wxMiniProJsonModel.setMiniProgramOriginID(miniProgramModel.getUserName());
        wxMiniProJsonModel.setMiniProgramPath(miniProgramModel.getPath());
        // A test mini program maps to type 2 and any other maps to 0; no other value is produced
        // here.
        wxMiniProJsonModel.setMiniProgramType(miniProgramModel.isMiniProgramTest() ? 2 : 0);
        ShareEngine.shareMiniProgramToWeChatFriend(shareView.getContext(), wxMiniProJsonModel, ShareActionAdapter.getInstance(
                ShareOperationType.SHARE_MINI_PROGRAM, ShareModel.getEmptyShareModel().addConstructorModel(wxMiniProJsonModel),
                AbsShareClickListener.getShareResultCallBack()));
        return true;
    }

}
