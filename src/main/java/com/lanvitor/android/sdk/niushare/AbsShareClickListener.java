package com.lanvitor.android.sdk.niushare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.niushare.util.MarketToast;
import com.lanvitor.android.sdk.pureshare.ShareActionAdapter;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.ProtocolHelper;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.pureshare.util.StringUtils;
import com.lanvitor.android.sdk.pureshare.util.UrlUtil;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.ShareWeChatNoSDK;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享点击响应类
 *
 */

public abstract class AbsShareClickListener implements IShareClickListener {

    /**
     * Static, so each new listener replaces the callback seen by every existing instance, by
     * getShareResultCallBack and by the adapters built in the share handlers.
     */
    private static IShareResultCallBack mShareResultCallBack;

    public AbsShareClickListener(IShareResultCallBack shareResultCallBack) {
        mShareResultCallBack = shareResultCallBack;
    }

    public static IShareResultCallBack getShareResultCallBack() {
        return mShareResultCallBack;
    }

    /**
     * Only a ShareResultCallBackImp callback carries a request code; other callbacks are skipped.
     */
    @Override
    public void onCancel() {
        if (mShareResultCallBack instanceof ShareResultCallBackImp) {
            int requestCode = ((ShareResultCallBackImp) mShareResultCallBack).getRequestCode();
            // A request code of -1 means no Router caller is waiting, so nothing is reported.
            if (requestCode == -1) {
                /*不回调*/
                return;
            }
            // The cancellation reaches the waiting Router caller as the map {"isCancel": true}
            // under its request code.
            Map map = new HashMap();
            map.put("isCancel", true);
            Router.invokeCallback(requestCode, map);
        }
    }
    @Override
    public boolean onClickMeiTu(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        Map<String, String> params = new ArrayMap();
        params.put("carId", param.getCarId());
        params.put("platform", param.getPlatform());
        // carId and platform go into the route as parameters built from the map by UrlUtil;
        // onClickDuoTu below does the same and adds the extraData JSON.
        String url = UrlUtil.getUrlWithMap("dfc://open/meituHandler", params);
        Router.start(shareView.getContext(), url);
        return true;
    }

    @Override
    public boolean onClickDuoTu(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        Map<String, String> params = new ArrayMap();
        params.put("carId", param.getCarId());
        params.put("platform", param.getPlatform());
        params.put("extraData", param.getExtraDataJson());
        String url = UrlUtil.getUrlWithMap("dfc://open/duotuHandler", params);
        Router.start(shareView.getContext(), url);
        return true;
    }

    @Override
    public boolean onClickThemeCart(IShareView shareView) {
        // Unlike most handlers, this one skips checkValueIllegal, so shareView and its param must
        // not be null.
        ShareParam param = shareView.getParam();
        Map<String, String> params = new ArrayMap<>();
        params.put("extraData", param.getExtraDataJson());
        String url = UrlUtil.getUrlWithMap("dfc://open/themeCartUsedCarList", params);
        Router.start(shareView.getContext(), url);
        return true;
    }

    @Override
    public boolean onClickPoster(IShareView shareView) {
        ShareParam param = shareView.getParam();
        Map<String, String> params = new ArrayMap();
        // The poster page opens with isPosterEdit "0". Its address is the H5 host plus a fixed
        // poster path, with carId appended as the query value.
        params.put("isPosterEdit", "0");
        String h5Url = RetrofitFactory.getH5PageHost() + "/projects/lanvitor/lancer-tangeche-poster/index.html?carId="+ param.getCarId();
        params.put("url", h5Url);
        String url = UrlUtil.getUrlWithMap("dfc://open.present/webv", params);

        Router.start(shareView.getContext(), url);
        return true;
    }

    @Override
    public void onCustomTitle() {

    }

    @Override
    public boolean onSendWeChat(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        // The title is required only when the param is flagged as changed or as having a header;
        // otherwise an empty title is passed through.
        if (param.isHasChange() || param.isHasHeader()) {
            if (checkTitleNullable(shareView.getContext(), param)) {
                return false;
            }
        }

        // Share type 0 shares a link card built from the title, content, image URL and link; type
        // 1 shares the single image URL; type 2 (multiple images) is rejected here with an
        // exception rather than a false return.
        if (param.getShareType() == 0) {
            // When channel tagging is on, the tagged URL is written back into the param with
            // setUrl before the model reads it, so the model's link carries "sharechannel=wxpy".
            if(param.getAddChannel()) param.setUrl(param.getUrlWithChannel("sharechannel=wxpy"));
            ShareModel sm = new ShareModel();
            sm.setTitle(param.getTitle());
            sm.setSummary(param.getContent());
            sm.setIconUrl(param.getImageUrl());
            sm.setLinkUrl(param.getUrl());
            // The adapter gets the operation type, a fresh empty model filled from sm and marked
            // with the share type, and the shared callback, so the result can be reported for this
            // channel.
            ShareEngine.shareToWeChatFriend(shareView.getContext(), sm, ShareActionAdapter.getInstance(ShareOperationType.SHARE_CHAT, ShareModel.getEmptyShareModel().addConstructorModel(sm).setShareType(param.getShareType()), getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            // The one-element list lets the adapter's model record which image was shared, since
            // the engine call itself receives only the URL string.
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToWeChatFriend(shareView.getContext(), param.getImageUrl(), ShareActionAdapter.getInstance(ShareOperationType.SHARE_CHAT,
                    ShareModel.getEmptyShareModel().setShareType(param.getShareType()).setImgUrlList(imgUrlList), getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            throw new IllegalArgumentException("不支持对微信好友发送多图");
        }

        return true;
    }

    @Override
    public boolean onShareWeChatCircle(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        if (param.isHasChange() || param.isHasHeader()) {
            if (checkTitleNullable(shareView.getContext(), param)) {
                return false;
            }
        }


        if (param.getShareType() == 0) {
            if(param.getAddChannel()) param.setUrl(param.getUrlWithChannel("sharechannel=pyq"));
            ShareModel sm = new ShareModel();
            sm.setTitle(shareView.getParam().getTitle());
            sm.setSummary(shareView.getParam().getContent());
            sm.setIconUrl(shareView.getParam().getImageUrl());
            sm.setLinkUrl(param.getUrl());
            ShareEngine.shareToWeChatCircle(shareView.getContext(), sm, ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE, ShareModel.getEmptyShareModel().addConstructorModel(sm).setShareType(param.getShareType()), getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToWeChatCircle(shareView.getContext(), param.getImageUrl(), ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE, ShareModel.getEmptyShareModel()
                    .setShareType(param.getShareType()).setImgUrlList(imgUrlList), getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            // Multi-image Moments sharing goes through ShareWeChatNoSDK with the image URLs
            // converted to Uris. No adapter is built, so the result callback is not invoked, and
            // the context must be an Activity for the cast.
            ArrayList<Uri> imgUrlList = StringUtils.convertUrlToUri(param.getImgUrls());
            ShareWeChatNoSDK.shareMultiImgCircle((Activity) shareView.getContext(), "",imgUrlList);
        }
        return true;
    }

    @Override
    public boolean onSendQQ(IShareView  shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        if (param.isHasChange() || param.isHasHeader()) {
            if (checkTitleNullable(shareView.getContext(), param)) {
                return false;
            }
        }

        if (param.getShareType() == 0) {
            if(param.getAddChannel()) param.setUrl(param.getUrlWithChannel("sharechannel=qq"));
            ShareModel sm = new ShareModel();
            sm.setTitle(shareView.getParam().getTitle());
            sm.setSummary(shareView.getParam().getContent());
            sm.setIconUrl(shareView.getParam().getImageUrl());
            sm.setLinkUrl(param.getUrl());
            ShareEngine.shareToQQ(shareView.getContext(), sm, ShareActionAdapter.getInstance(ShareOperationType.SHARE_QQ, ShareModel.getEmptyShareModel().addConstructorModel(sm).setShareType(param.getShareType()), getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToQQ(shareView.getContext(), param.getImageUrl(), ShareActionAdapter.getInstance(ShareOperationType.SHARE_QQ, ShareModel.getEmptyShareModel()
                    .setShareType(param.getShareType()).setImgUrlList(imgUrlList), getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            throw new IllegalArgumentException("不支持对QQ好友发送多图");
        }
        return true;
    }

    @Override
    public boolean onShareQZone(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        if (param.isHasChange() || param.isHasHeader()) {
            if (checkTitleNullable(shareView.getContext(), param)) {
                return false;
            }
        }
        if (param.getShareType() == 0) {
            if(param.getAddChannel()) param.setUrl(param.getUrlWithChannel("sharechannel=qqkj"));
            ShareModel sm = new ShareModel();
            sm.setTitle(shareView.getParam().getTitle());
            sm.setSummary(shareView.getParam().getContent());
            sm.setIconUrl(shareView.getParam().getImageUrl());
            sm.setLinkUrl(param.getUrl());
            ShareEngine.shareToQZone(shareView.getContext(), sm, ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE, ShareModel.getEmptyShareModel().addConstructorModel(sm).setShareType(param.getShareType()), getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToQZone(shareView.getContext(), param.getImageUrl(), ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE, ShareModel.getEmptyShareModel()
                    .setShareType(param.getShareType()).setImgUrlList(imgUrlList), getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            // QZone is the only QQ target here that takes the full image list for type 2.
            imgUrlList.addAll(param.getImgUrls());
            ShareEngine.shareToQZone(shareView.getContext(), param.getImgUrls(), ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE, ShareModel.getEmptyShareModel()
                    .setShareType(param.getShareType()).setImgUrlList(imgUrlList), getShareResultCallBack()));
        }
        return true;
    }

    @Override
    public boolean onShareMiniProgram(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        if (param.isHasChange() || param.isHasHeader()) {
            if (checkTitleNullable(shareView.getContext(), param)) {
                return false;
            }
        }
        MiniProgramModel model = param.getMiniProgramModel();
        // With no mini-program data, failure (0) is reported to the callback with an empty model,
        // and the click returns false.
        if (model == null) {
            if (mShareResultCallBack != null) {
                mShareResultCallBack.onShareSocialResult(ShareModel.getEmptyShareModel(),ShareOperationType.SHARE_MINI_PROGRAM, 0);
            }
            return false;
        }
        ShareModel sm = new ShareModel();
        sm.setTitle(model.getTitle());
        sm.setSummary(model.getDescription());
        sm.setIconUrl(model.getImgUrl());
        sm.setLinkUrl(model.getWebpageUrl());
        sm.setMiniProgramOriginID(model.getUserName());
        sm.setMiniProgramPath(model.getPath());
        // The model's test flag selects mini-program type 2; otherwise type 0 is used.
        sm.setMiniProgramType(model.isMiniProgramTest() ? 2 : 0);
        ShareEngine.shareMiniProgramToWeChatFriend(shareView.getContext(), sm,
                ShareActionAdapter.getInstance(ShareOperationType.SHARE_MINI_PROGRAM,
                        ShareModel.getEmptyShareModel().addConstructorModel(sm)
                        , getShareResultCallBack()));
        return true;
    }

    @Override
    public boolean onShareDingDing(IShareView  shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        if (param.isHasChange() || param.isHasHeader()) {
            if (checkTitleNullable(shareView.getContext(), param)) {
                return false;
            }
        }

        // Only link shares (type 0) are sent to DingDing; other types fall through and still
        // return true without sharing.
        if (param.getShareType() == 0) {
            if(param.getAddChannel()) param.setUrl(param.getUrlWithChannel("sharechannel=dd"));
            ShareModel sm = new ShareModel();
            sm.setTitle(shareView.getParam().getTitle());
            sm.setSummary(shareView.getParam().getContent());
            sm.setIconUrl(shareView.getParam().getImageUrl());
            sm.setLinkUrl(param.getUrl());
            ShareEngine.shareToDingDing(shareView.getContext(), sm, ShareActionAdapter.getInstance(ShareOperationType.SHARE_DINGDING, ShareModel.getEmptyShareModel().addConstructorModel(sm).setShareType(param.getShareType()), getShareResultCallBack()));
        }
        return true;
    }

    @Override
    public boolean onCopyLink(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        // The channel tag is applied even when the clipboard is unavailable, because it runs
        // before the service lookup.
        if(param.getAddChannel()) param.setUrl(param.getUrlWithChannel("sharechannel=fzlj"));
        ClipboardManager clipboardManager = (ClipboardManager) shareView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the method still returns true, but nothing is copied and no
        // toast appears.
        if (clipboardManager == null) {
            return true;
        }
        ClipData clipData = ClipData.newPlainText("链接", param.getUrl());
        clipboardManager.setPrimaryClip(clipData);
        MarketToast.show(shareView.getContext(), "链接已复制到剪切板");
        return true;
    }

    @Override
    public boolean onPreviewLink(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();
        // The preview opens the current URL as-is; no channel tag is added here.
        ProtocolHelper.routerStartWebv(shareView.getContext(), param.getUrl(), "预览分享页", false);
        return true;
    }

    /**
     * Returns true when the input is unusable, meaning a null view or a null param; every handler
     * that calls it returns false in that case.
     */
    public static boolean checkValueIllegal(IShareView shareView) {
        return shareView == null
                || shareView.getParam() == null;
    }

    /**
     * Returns true when the title is empty (null or ""), after showing a short toast, so callers
     * stop sharing; a non-empty title returns false.
     */
    public static boolean checkTitleNullable(Context context, ShareParam param) {
        if (TextUtils.isEmpty(param.getTitle())) {
            SCToast.toast(context, "", "标题不可以为空", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    @Override
    public boolean onShareWeWorkThirdParty(final IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareParam param = shareView.getParam();

        if (param.isHasChange() || param.isHasHeader()) {
            if (checkTitleNullable(shareView.getContext(), param)) {
                return false;
            }
        }

        if (param.getShareType() == 0) {
            if(param.getAddChannel()) param.setUrl(param.getUrlWithChannel("sharechannel=WWTP"));
            ShareModel sm = new ShareModel();
            sm.setTitle(shareView.getParam().getTitle());
            sm.setSummary(shareView.getParam().getContent());
            sm.setIconUrl(shareView.getParam().getImageUrl());
            sm.setLinkUrl(param.getUrl());
            // The Function lets the engine rewrite the model before sending. The link is replaced
            // by the view's short URL, prefixed with the title when there is one. For example,
            // title "Car A" and short URL "s1" give link "Car As1". A null short URL leaves the
            // original link.
            ShareEngine.shareToWeWorkThirdParty(shareView.getContext(), sm, new Function<ShareModel, ShareModel>() {
                        @Override
                        public ShareModel apply(ShareModel shareModel) throws Exception {
                            String shortUrl = shareView.generateShortUrl(shareModel.getLinkUrl());
                            if (shortUrl != null) {
                                if (!TextUtils.isEmpty(shareModel.getTitle())) {
                                    shortUrl = shareModel.getTitle() + shortUrl;
                                }
                                shareModel.setLinkUrl(shortUrl);
                            }
                            return shareModel;
                        }
                    },
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_WEWORK_THIRD_PARTY,
                            ShareModel.getEmptyShareModel().addConstructorModel(sm).setShareType(param.getShareType()), getShareResultCallBack()));
        }
        return true;
    }

    @Override
    public boolean onShareDouYinFollowersGroup(IShareView shareView) {
        if (checkValueIllegal(shareView)) {
            return false;
        }

        ShareParam param = shareView.getParam();
        // Without a jump link there is no page to open, so the click returns false without
        // routing.
        if (TextUtils.isEmpty(param.getJumpLink())) {
            // 不满足分享要求，不执行其他操作。
            return false;
        }

        // The payload passes the share URL as "link", the title as "context" and a fixed type
        // "weidian" to the page opened at the jump link.
        Map<String, Object> data = new HashMap<>();
        data.put("link", param.getUrl());
        data.put("context", param.getTitle());
        data.put("type", "weidian");

        IntellijCall.create("webv", "open")
                .put("url", param.getJumpLink())
                .put("data", data)
                .call(shareView.getContext());
        return true;
    }

    @Override
    public boolean onDefinedType(IShareView shareView, ShareOperationType shareOperationType) {
        if(checkValueIllegal(shareView)) {
            return false;
        }
        // The handler registered on NiuShare under this operation type's name does the work. Its
        // boolean becomes 1 or 0 in the callback, reported with a null model.
        boolean success = NiuShare.getInstance().getExtraAction(
                shareOperationType.getTypeName()).onClick(shareView);
        if (mShareResultCallBack != null) {
            mShareResultCallBack.onShareSocialResult(null, shareOperationType, success ? 1 : 0);
        }
        return success;
    }
}
