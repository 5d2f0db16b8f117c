/*
 * Callback contract for the share panel, with one method per share style or target, each given the
 * IShareView the tap came from. For the boolean methods, OperationClickImpWrap dismisses the panel
 * when the result is true.
 */
package com.lanvitor.android.sdk.niushare;

import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

public interface IShareClickListener {
    //分享风格
    boolean onClickMeiTu(IShareView shareView);

    boolean onClickDuoTu(IShareView shareView);

    boolean onClickPoster(IShareView shareView);

    boolean onClickThemeCart(IShareView shareView);
    //分享内容及需求
    boolean onSendWeChat(IShareView shareView);

    boolean onShareWeChatCircle(IShareView shareView);

    boolean onSendQQ(IShareView shareView);

    boolean onShareQZone(IShareView shareView);

    boolean onShareMiniProgram(IShareView shareView);

    boolean onCopyLink(IShareView shareView);

    boolean onPreviewLink(IShareView shareView);

    boolean onShareDingDing(IShareView shareView);

    //其他
    void onCancel();

    void onCustomTitle();

    boolean onShareWeWorkThirdParty(IShareView shareView);

    boolean onShareDouYinFollowersGroup(IShareView shareView);

    /**
     * Receives every operation type that has no dedicated method here, including custom ones, with
     * the type object passed through.
     */
    boolean onDefinedType(IShareView shareView, ShareOperationType type);

}
