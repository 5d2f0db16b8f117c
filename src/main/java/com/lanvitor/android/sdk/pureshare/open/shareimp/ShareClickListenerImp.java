/*
 * Ties each share-panel action to per-action control rules and analytics before handing it to the
 * base listener. Every handler except the Douyin followers-group one first asks ActionClickHelper
 * about that action's key. A set isDismiss returns true and a cleared isContinue returns false,
 * both without calling super. Otherwise the handler usually tags the ShareConstructorParam with a
 * sync-channel marker, records BuryManager events (some only for certain burySource values),
 * sometimes caches the car id and URL, and then delegates. The mini-program handler also branches
 * on whether a mini app is bound.
 */
package com.lanvitor.android.sdk.pureshare.open.shareimp;

import com.lanvitor.android.sdk.pureshare.AbsShareClickListenerImp;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.CacheDataUtil;
import com.lanvitor.android.sdk.pureshare.open.tool.H5PageURL;
import com.lanvitor.android.sdk.pureshare.open.tool.ProtocolHelper;

public class ShareClickListenerImp extends AbsShareClickListenerImp {

    /**
     * Set only by the two-argument constructor. The one-argument constructor leaves it false, so a
     * mini-program click then opens the binding tutorial instead of sharing.
     */
    private boolean mIsMiniAppBinded;

    public ShareClickListenerImp(IShareResultCallBack callBack) {
        super(callBack);
    }

    public ShareClickListenerImp(boolean isMiniAppBinded, IShareResultCallBack callBack) {
        super(callBack);
        this.mIsMiniAppBinded = isMiniAppBinded;
    }

    /**
     * The control key here must equal the key the converters use for the single-photo entry, so
     * that one control-map entry governs both.
     */
    @Override
    public boolean onClickMeiTu(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCBeautifyPicture", container);

        // Control checks run before any tracking, so a blocked or dismissed click records no
        // events and does not change param.
        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // The sync marker is set before delegating, so it is already on param when the base
        // handler runs. Each channel has its own marker, such as "mt" here and "dt" for
        // multi-picture.
        param.setSyncShareUrl("syncChannel=mt");
        BuryManager.bury("share_channel_meitu", param.getCarId(), param.getUrlWithChannel("sharechannel=mt"),param.getAttr());
        return super.onClickMeiTu(container);
    }

    @Override
    public boolean onClickDuoTu(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCMultiPicture", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // The car id and base URL are cached before the share goes out; only this handler and the
        // timeline handler do so.
        CacheDataUtil.setCachedCarId(param.getCarId());
        CacheDataUtil.setCachedShareUrl(param.getUrl());

        param.setSyncShareUrl("syncChannel=dt");
        BuryManager.bury("share_channel_duotu", param.getCarId(), param.getUrlWithChannel("sharechannel=dt"),param.getAttr());
        // The extra event fires only when burySource is exactly "3"; calling equals on the literal
        // also handles a null source without throwing.
        if ("3".equals(param.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_DUOTU", null);
        }
        return super.onClickDuoTu(container);
    }

    @Override
    public boolean onClickPoster(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCPoster", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }
        // A poster click records only the attr-based event and sets no sync marker.
        BuryManager.bury("APP_YX_TGC_HAIBAO", container.getParam().getAttr());
        return super.onClickPoster(container);
    }

    @Override
    public boolean onClickThemeCart(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCRecommendation", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // With burySource "1" or "2", one extra list event is sent; any other value, including
        // null, sends nothing extra.
        if ("1".equals(param.getBurySource()) || "2".equals(param.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_ZTTC", null);
        }
        return super.onClickThemeCart(container);
    }

    @Override
    public boolean onShareDingDing(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCDingTalk", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }
        // DingTalk goes straight to the base handler after the control check, with no marker and
        // no events.
        return super.onShareDingDing(container);
    }

    @Override
    public boolean onSendWeChat(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCWechatSession", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        param.setSyncShareUrl("syncChannel=wxpy");
        // The general event is recorded first. Then burySource "1" or "2" selects the manage-list
        // event and "3" selects the car-page event, each carrying the same "wxpy"-tagged URL.
        BuryManager.bury("YXGJ_PF_SHARE_WXFRIEND_BTN", param.getCarId(), param.getUrlWithChannel("sharechannel=wxpy"), param.getAttr());

        if ("1".equals(param.getBurySource()) || "2".equals(param.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_FRIENDS", param.getCarId(), param.getUrlWithChannel("sharechannel=wxpy"));
        } else if ("3".equals(param.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_FRIENDS", param.getCarId(), param.getUrlWithChannel("sharechannel=wxpy"));
        }
        return super.onSendWeChat(container);
    }

    @Override
    public boolean onShareWeChatCircle(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCWechatTimeline", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        CacheDataUtil.setCachedCarId(param.getCarId());
        CacheDataUtil.setCachedShareUrl(param.getUrl());

        // The timeline follows the same steps as a WeChat session share, but with the "pyq" marker
        // and its own events.
        param.setSyncShareUrl("syncChannel=pyq");
        BuryManager.bury("YXGJ_PF_SHARE_WXCOMMUNITY_BTN", param.getCarId(), param.getUrlWithChannel("sharechannel=pyq"), param.getAttr());

        if ("1".equals(param.getBurySource()) || "2".equals(param.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_PYQ", param.getCarId(), param.getUrlWithChannel("sharechannel=pyq"));
        } else if ("3".equals(param.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_PYQ", param.getCarId(), param.getUrlWithChannel("sharechannel=pyq"));
        }
        return super.onShareWeChatCircle(container);
    }

    @Override
    public boolean onSendQQ(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCQQSession", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // QQ and QZone each set a marker ("qq", "qqkj") and record one channel event, with no
        // burySource branching.
        param.setSyncShareUrl("syncChannel=qq");
        BuryManager.bury("share_channel_QQ", param.getCarId(), param.getUrlWithChannel("sharechannel=qq"), param.getAttr());
        return super.onSendQQ(container);
    }

    @Override
    public boolean onShareQZone(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCQZone", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        param.setSyncShareUrl("syncChannel=qqkj");
        BuryManager.bury("share_channel_QQkonjian", param.getCarId(), param.getUrlWithChannel("sharechannel=qqkj"), param.getAttr());
        return super.onShareQZone(container);
    }

    @Override
    public boolean onCopyLink(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCCopyLink", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // Copy-link sets its marker first, then records the source-specific event, then the
        // general event.
        param.setSyncShareUrl("syncChannel=fzlj");
        if ("1".equals(param.getBurySource()) || "2".equals(param.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_COPY_LINK", null);
        } else if ("3".equals(param.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_COPY_LINK", null);
        }
        BuryManager.bury("YXGJ_PF_SHARE_COPY_URL_BTN", param.getCarId(), param.getUrlWithChannel("sharechannel=fzlj"), param.getAttr());
        return super.onCopyLink(container);
    }

    @Override
    public boolean onPreviewLink(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCPreview", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // Preview records the plain URL rather than a channel-tagged one, and sets no sync marker.
        BuryManager.bury("share_channel_preview", param.getCarId(), param.getUrl(), param.getAttr());
        if ("1".equals(param.getBurySource()) || "2".equals(param.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_PREVIEW", null);
        }
        return super.onPreviewLink(container);
    }

    @Override
    public boolean onShareMiniProgram(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick("SCCWechatMiniProgram", container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // A mini-program click records the same general event and "wxpy" URL as a WeChat session
        // share, before the binding check.
        BuryManager.bury("YXGJ_PF_SHARE_WXFRIEND_BTN", param.getCarId(), param.getUrlWithChannel("sharechannel=wxpy"), param.getAttr());

        // When bound, the webpage URL of the param's mini-program model is recorded and the base
        // share runs.
        if (mIsMiniAppBinded) {
            if (null != param) {
                BuryManager.bury("DFC_APP_SHARE", null, param.getMiniProgramModel().getWebpageUrl(), param.getAttr());
                if ("3".equals(param.getBurySource())) {
                    BuryManager.bury("JXB_APP_CARPAGE_SHARE_TINYAPP", null, param.getMiniProgramModel().getWebpageUrl());
                }
            }
            return super.onShareMiniProgram(container);
        } else {
            BuryManager.bury("DFC_APP_SHARE_NOMP", param != null ? param.getAttr() : null);
            ProtocolHelper.routerStartWebv(container.getContext(), H5PageURL.MINI_PROGRAM_BIND_TUTORIAL);
            return true;
        }
    }

    @Override
    public boolean onDefinedType(ShareCarViewContainer container, ShareOperationType type) {
        // Custom entries are checked under their own type name, so a control-map entry keyed by an
        // extra action's name applies here.
        ActionClickHelper.ProcessResult result =
                ActionClickHelper.onClick(type.getTypeName(), container);

        if (result.isDismiss) {
            return true;
        }

        if (!result.isContinue) {
            return false;
        }
        return super.onDefinedType(container, type);
    }

    @Override
    public boolean onShareWeWorkThirdParty(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCWeWorkThirdParty", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }
        ShareConstructorParam param = container.getParam();
        // The recorded URL is tagged with sharechannel=WWTP, and no sync marker is set for this
        // channel.
        BuryManager.bury("APP_CARPAGE_SHARE_SHARE_WORK_WECHAT_C", param.getCarId(), param.getUrlWithChannel("sharechannel=WWTP"), param.getAttr());
        return super.onShareWeWorkThirdParty(container);
    }

    @Override
    public boolean onShareDouYinFollowersGroup(ShareCarViewContainer shareCarViewContainer) {
        // Records its event and delegates without the control check, so a control-map entry for
        // this channel has no effect here.
        BuryManager.bury("DFC_MKT_WEIDIAN_SHARE_SHARE_TO_DOUYIN_FANS_C", null);
        return super.onShareDouYinFollowersGroup(shareCarViewContainer);
    }
}
