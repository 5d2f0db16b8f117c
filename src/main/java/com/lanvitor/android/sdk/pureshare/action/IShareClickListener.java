/*
 * Implemented by ShareClickRealImp by default, or by the caller of ShareSocialWindowDelegate. Each
 * item method receives the panel container, so a handler can reach the share being made.
 */
package com.lanvitor.android.sdk.pureshare.action;

import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

/**
 * One handler per item of the share panel; each answers whether the panel closes.
 */
public interface IShareClickListener {
    boolean onSendWeChat(ShareCarViewContainer container);

    boolean onShareWeChatCircle(ShareCarViewContainer container);

    boolean onSendQQ(ShareCarViewContainer container);

    boolean onShareQZone(ShareCarViewContainer container);

    boolean onShareDouyin(ShareCarViewContainer container);

    boolean onShareDingDing(ShareCarViewContainer container);

    boolean onShareKuai(ShareCarViewContainer container);

    boolean onShareDouYinFollowersGroup(ShareCarViewContainer container);

    boolean onShareMiniProgram(ShareCarViewContainer container);

    boolean onShareWhatsApp(ShareCarViewContainer container);

    boolean onShareWeWorkThirdParty(ShareCarViewContainer container);

    boolean onCopyLink(ShareCarViewContainer container);

    boolean onPreviewLink(ShareCarViewContainer container);

    boolean onClickThemeCart(ShareCarViewContainer container);

    boolean onClickPoster(ShareCarViewContainer container);

    boolean onClickDuoTu(ShareCarViewContainer container);

    boolean onClickMeiTu(ShareCarViewContainer container);

    /**
     * The only item method that is told the type, so one handler can tell apart several items that
     * reach it.
     */
    boolean onDefinedType(ShareCarViewContainer container, ShareOperationType type);

    /**
     * Unlike the item methods, this and onCancel return nothing, so they have no say on closing
     * the panel.
     */
    void onCustomTitle();

    void onCancel();
}
