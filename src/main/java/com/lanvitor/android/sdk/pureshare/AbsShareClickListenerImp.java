/*
 * Turns a tapped share option into a platform share, a router jump or a clipboard copy. Each
 * handler reads the ShareConstructorParam held by the ShareCarViewContainer and, for the social
 * targets, checks the title, may rewrite the param's URL with a sharechannel tag, builds a
 * ShareModel and hands it to ShareEngine. Along with the model goes a ShareActionAdapter that
 * reports the result to the callback given at construction. The param's share type picks the link
 * (0), single image (1) or multi image (2) path. The tagged URL is stored back into the param
 * itself, so later reads of that param see it. Several handlers also record a BuryManager event.
 */
package com.lanvitor.android.sdk.pureshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.ProtocolHelper;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.pureshare.util.MarketToast;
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
 * Abstract base whose handlers subclasses may override; all handlers share the one result callback
 * passed to the constructor.
 */
public abstract class AbsShareClickListenerImp implements IShareClickListener {
  /**
   * Set once in the constructor; onShareMiniProgram checks it for null before reporting a missing
   * model, while the other handlers reach it through getShareResultCallBack.
   */
  private IShareResultCallBack mShareResultCallBack;

  public AbsShareClickListenerImp(IShareResultCallBack shareResultCallBack) {
    mShareResultCallBack = shareResultCallBack;
  }

  /**
   * Lets subclasses reach the same callback that the handlers hand to ShareActionAdapter.
   */
  protected IShareResultCallBack getShareResultCallBack() {
    return mShareResultCallBack;
  }

  @Override public boolean onClickMeiTu(final ShareCarViewContainer shareView) {
    // 美图

    if (checkValueIllegal(shareView)) {
      return false;
    }

    ShareConstructorParam param = shareView.getParam();

    String url = null;
    Map<String, String> map = new ArrayMap<>();
    map.put("carId", param.getCarId());
    map.put("platform", param.getPlatform());
    url = UrlUtil.getUrlWithMap("dfc://open/meituHandler", map);

    Router.start(shareView.getContext(), url);
    return true;
  }

  /**
   * Same route building as onClickMeiTu but targets duotuHandler and also passes the param's extra
   * data as JSON under extraData.
   */
  @Override public boolean onClickDuoTu(final ShareCarViewContainer shareView) {
    // 多图

    if (checkValueIllegal(shareView)) {
      return false;
    }

    ShareConstructorParam param = shareView.getParam();

    String url = null;
    Map<String, String> map = new ArrayMap<>();
    map.put("carId", param.getCarId());
    map.put("platform", param.getPlatform());
    map.put("extraData", param.getExtraDataJson());
    url = UrlUtil.getUrlWithMap("dfc://open/duotuHandler", map);

    Router.start(shareView.getContext(), url);
    return true;
  }

  /**
   * Passes only the extra data JSON to the themeCartUsedCarList route; no carId is sent, and the
   * method returns true once Router.start is called.
   */
  @Override public boolean onClickThemeCart(final ShareCarViewContainer shareView) {
    // 主题车

    ShareConstructorParam param = shareView.getParam();

    String url = null;
    Map<String, String> map = new ArrayMap<>();

    map.put("extraData", param.getExtraDataJson());
    url = UrlUtil.getUrlWithMap("dfc://open/themeCartUsedCarList", map);

    Router.start(shareView.getContext(), url);
    return true;
  }

  /**
   * Opens the poster H5 page inside the webv route; isPosterEdit is always sent as "0".
   */
  @Override public boolean onClickPoster(final ShareCarViewContainer shareView) {
    // 海报

    ShareConstructorParam param = shareView.getParam();

    String url;
    Map<String, String> map = new ArrayMap<>();
    map.put("isPosterEdit", "0");
    // The page URL is built by string concatenation of the H5 host, the fixed poster path and the
    // raw carId, and then becomes the value of the url key, so its query travels inside the outer
    // route URL.
    map.put("url",
        RetrofitFactory.getH5PageHost() + "/projects/lanvitor/lancer-tangeche-poster/index.html?carId=" + param.getCarId()
    );
    url = UrlUtil.getUrlWithMap("dfc://open.present/webv", map);

    Router.start(shareView.getContext(), url);
    return true;
  }

  /**
   * Shares a link or a single image to a WeChat friend; returns false when the view, param or a
   * required title is missing.
   */
  @Override public boolean onSendWeChat(final ShareCarViewContainer shareView) {
    // 发给微信好友

    if (checkValueIllegal(shareView)) {
      return false;
    }

    ShareConstructorParam param = shareView.getParam();
    // A title is required only when the param reports a change or a header; otherwise an empty
    // title still passes.
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    // Type 0 is a link share built from title, content, image URL and link URL.
    if (param.getShareType() == 0) {
      // The wxpy tag is written back into the param, so the title-change callback and the
      // ShareModel below both get the tagged URL.
      if (param.getAddChannel()) {
        String shareChannel = "sharechannel=wxpy";
        param.setUrl(param.getUrlWithChannel(shareChannel));
      }
      // The title change is reported before the share starts, carrying the already tagged URL.
      if (shareView.isShareTitleChanged()) {
        getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
      }
      ShareModel shareModel = new ShareModel();
      shareModel.setTitle(param.getTitle());
      shareModel.setSummary(param.getContent());
      shareModel.setIconUrl(param.getImageUrl());
      shareModel.setLinkUrl(param.getUrl());

      // The engine gets shareModel itself, while the adapter gets a fresh empty model wrapping it
      // plus the share type, which is what the result callback later sees.
      ShareEngine.shareToWeChatFriend(shareView.getContext(), shareModel,
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_CHAT,
              ShareModel.getEmptyShareModel().addConstructorModel(shareModel).setShareType(param.getShareType()),
              getShareResultCallBack()));
    } else if (param.getShareType() == 1) {
      // 图片
      ArrayList<String> imgUrls = new ArrayList<>(1);
      // The single image is also put into a one-item list so the adapter's result model carries
      // it.
      imgUrls.add(param.getImageUrl());
      // For an image share only the image URL is sent; title, content and link are not used and no
      // channel tag is added.
      ShareEngine.shareToWeChatFriend(shareView.getContext(), param.getImageUrl(),
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_CHAT,
              ShareModel.getEmptyShareModel().setShareType(param.getShareType()).setImgUrlList(imgUrls),
              getShareResultCallBack()));
    } else if (param.getShareType() == 2) {
      // 多图，微信不支持
      throw new IllegalArgumentException("不支持对微信好友发送多图");
    }
    // The event is recorded after dispatch for types 0 and 1 only when the bury source equals
    // "hw_weidian"; type 2 has already thrown, and any other type value skips sharing but still
    // reaches this check and returns true.
    if ("hw_weidian".equals(param.getBurySource())) {
      BuryManager.bury("EVENT_HW_WEIDIAN_OPENED_WECHAT_SHARE_CLICK", null);
    }
    return true;
  }

  /**
   * Same checks and link/image paths as onSendWeChat but with the pyq tag; unlike the friend
   * share, type 2 is supported.
   */
  @Override public boolean onShareWeChatCircle(final ShareCarViewContainer shareView) {
    // 分享到朋友圈

    if (checkValueIllegal(shareView)) {
      return false;
    }

    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    if (param.getShareType() == 0) {
      if (param.getAddChannel()) {
        String shareChannel = "sharechannel=pyq";
        param.setUrl(param.getUrlWithChannel(shareChannel));
      }
      if (shareView.isShareTitleChanged()) {
        getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
      }
      ShareModel shareModel = new ShareModel();
      shareModel.setTitle(shareView.getParam().getTitle());
      shareModel.setSummary(shareView.getParam().getContent());
      shareModel.setIconUrl(shareView.getParam().getImageUrl());
      shareModel.setLinkUrl(param.getUrl());

      ShareEngine.shareToWeChatCircle(shareView.getContext(), shareModel,
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE,
              ShareModel.getEmptyShareModel().addConstructorModel(shareModel).setShareType(param.getShareType()),
              getShareResultCallBack()));
    } else if (param.getShareType() == 1) {
      // 图片
      ArrayList<String> imgUrls = new ArrayList<>(1);
      imgUrls.add(param.getImageUrl());
      ShareEngine.shareToWeChatCircle(shareView.getContext(), param.getImageUrl(),
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE,
              ShareModel.getEmptyShareModel().setShareType(param.getShareType()).setImgUrlList(imgUrls),
              getShareResultCallBack()));
    } else if (param.getShareType() == 2) {
      // 多图，微信可大图发朋友圈
      ArrayList<Uri> imgUris = StringUtils.convertUrlToUri(param.getImgUrls());
      // Multi image converts the URL list to Uris and goes through ShareWeChatNoSDK with empty
      // text and no ShareActionAdapter, so the result callback is not told about this path; the
      // context cast throws ClassCastException if it is not an Activity.
      ShareWeChatNoSDK.shareMultiImgCircle((Activity) shareView.getContext(), "", imgUris);
    }
    if ("hw_weidian".equals(param.getBurySource())) {
      BuryManager.bury("EVENT_HW_WEIDIAN_OPENED_MOMENTS_SHARE_CLICK", null);
    }
    return true;
  }

  /**
   * Mirrors onSendWeChat for QQ with the qq tag; a type 2 request throws IllegalArgumentException
   * instead of returning false.
   */
  @Override public boolean onSendQQ(final ShareCarViewContainer shareView) {
    // 发给QQ好友

    if (checkValueIllegal(shareView)) {
      return false;
    }

    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    if (param.getShareType() == 0) {
      if (param.getAddChannel()) {
        String shareChannel = "sharechannel=qq";
        param.setUrl(param.getUrlWithChannel(shareChannel));
      }
      if (shareView.isShareTitleChanged()) {
        getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
      }
      ShareModel shareModel = new ShareModel();
      shareModel.setTitle(shareView.getParam().getTitle());
      shareModel.setSummary(shareView.getParam().getContent());
      shareModel.setIconUrl(shareView.getParam().getImageUrl());
      shareModel.setLinkUrl(param.getUrl());
      ShareEngine.shareToQQ(shareView.getContext(), shareModel,
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_QQ,
              ShareModel.getEmptyShareModel().addConstructorModel(shareModel).setShareType(param.getShareType()),
              getShareResultCallBack()));
    } else if (param.getShareType() == 1) {
      // 图片
      ArrayList<String> imgUrls = new ArrayList<>(1);
      // Kept in a list so the adapter's result model records the single image shared.
      imgUrls.add(param.getImageUrl());
      ShareEngine.shareToQQ(shareView.getContext(), param.getImageUrl(),
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_QQ,
              ShareModel.getEmptyShareModel().setShareType(param.getShareType()).setImgUrlList(imgUrls),
              getShareResultCallBack()));
    } else if (param.getShareType() == 2) {
      // 多图，QQ好友不支持
      throw new IllegalArgumentException("不支持对QQ好友发送多图");
    }
    return true;
  }

  /**
   * Mirrors the QQ friend share with the qqkj tag but also accepts multi image (type 2).
   */
  @Override public boolean onShareQZone(final ShareCarViewContainer shareView) {
    // 分享到QQ空间

    if (checkValueIllegal(shareView)) {
      return false;
    }

    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    if (param.getShareType() == 0) {
      if (param.getAddChannel()) {
        String shareChannel = "sharechannel=qqkj";
        param.setUrl(param.getUrlWithChannel(shareChannel));
      }
      if (shareView.isShareTitleChanged()) {
        getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
      }
      ShareModel shareModel = new ShareModel();
      shareModel.setTitle(shareView.getParam().getTitle());
      shareModel.setSummary(shareView.getParam().getContent());
      shareModel.setIconUrl(shareView.getParam().getImageUrl());
      shareModel.setLinkUrl(param.getUrl());

      ShareEngine.shareToQZone(shareView.getContext(), shareModel,
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE,
              ShareModel.getEmptyShareModel().addConstructorModel(shareModel).setShareType(param.getShareType()),
              getShareResultCallBack()));
    } else if (param.getShareType() == 1) {
      // 图片
      ArrayList<String> imgUrls = new ArrayList<>(1);
      imgUrls.add(param.getImageUrl());
      ShareEngine.shareToQZone(shareView.getContext(), param.getImageUrl(),
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE,
              ShareModel.getEmptyShareModel().setShareType(param.getShareType()).setImgUrlList(imgUrls),
              getShareResultCallBack()));
    } else if (param.getShareType() == 2) {
      // 多图
      ArrayList<String> imgUrls = new ArrayList<>(1);
      // All image URLs are copied into the adapter's list, while the engine receives the param's
      // own list directly.
      imgUrls.addAll(param.getImgUrls());
      ShareEngine.shareToQZone(shareView.getContext(), param.getImgUrls(),
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE,
              ShareModel.getEmptyShareModel().setShareType(param.getShareType()).setImgUrlList(imgUrls),
              getShareResultCallBack()));
    }
    return true;
  }

  /**
   * Shares a mini program card built from the param's MiniProgramModel rather than from the
   * param's title and URL.
   */
  @Override public boolean onShareMiniProgram(final ShareCarViewContainer shareView) {

    //发给小程序

    if (checkValueIllegal(shareView)) {
      return false;
    }
    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    // With no mini program model the callback, if present, gets an empty model with result 0 and
    // the method returns false without sharing.
    MiniProgramModel mpModel = param.getMiniProgramModel();
    if (mpModel == null) {
      if (mShareResultCallBack != null) {
        mShareResultCallBack.onShareSocialResult(ShareModel.getEmptyShareModel(), ShareOperationType.SHARE_MINI_PROGRAM,
            0);
      }
      return false;
    }
    ShareModel shareModel = new ShareModel();
    shareModel.setTitle(mpModel.getTitle());
    shareModel.setSummary(mpModel.getDescription());
    shareModel.setIconUrl(mpModel.getImgUrl());
    shareModel.setLinkUrl(mpModel.getWebpageUrl());
    shareModel.setMiniProgramOriginID(mpModel.getUserName());
    shareModel.setMiniProgramPath(mpModel.getPath());
    // A test mini program is sent as type 2, any other as type 0.
    shareModel.setMiniProgramType(mpModel.isMiniProgramTest() ? 2 : 0);

    // The adapter model carries no share type here, unlike the other social handlers.
    ShareEngine.shareMiniProgramToWeChatFriend(shareView.getContext(), shareModel,
        ShareActionAdapter.getInstance(ShareOperationType.SHARE_MINI_PROGRAM,
            ShareModel.getEmptyShareModel().addConstructorModel(shareModel), getShareResultCallBack()));
    return true;
  }

  /**
   * Only type 0 (link) is dispatched with the dd tag; for any other type nothing is shared, yet
   * true is returned.
   */
  @Override public boolean onShareDingDing(final ShareCarViewContainer shareView) {
    // 分享到钉钉

    if (checkValueIllegal(shareView)) {
      return false;
    }

    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    if (param.getShareType() == 0) {
      if (param.getAddChannel()) {
        String shareChannel = "sharechannel=dd";
        param.setUrl(param.getUrlWithChannel(shareChannel));
      }
      if (shareView.isShareTitleChanged()) {
        getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
      }
      ShareModel shareModel = new ShareModel();
      shareModel.setTitle(shareView.getParam().getTitle());
      shareModel.setSummary(shareView.getParam().getContent());
      shareModel.setIconUrl(shareView.getParam().getImageUrl());
      shareModel.setLinkUrl(param.getUrl());
      ShareEngine.shareToDingDing(shareView.getContext(), shareModel,
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_DINGDING,
              ShareModel.getEmptyShareModel().addConstructorModel(shareModel).setShareType(param.getShareType()),
              getShareResultCallBack()));
    }
    return true;
  }

  /**
   * Copies the share link to the clipboard and shows a toast; no title check is made.
   */
  @Override public boolean onCopyLink(final ShareCarViewContainer shareView) {
    // 复制链接

    if (checkValueIllegal(shareView)) {
      return false;
    }
    ShareConstructorParam param = shareView.getParam();
    // The fzlj tag is applied before copying, so the plain URL copied below already carries it.
    if (param.getAddChannel()) {
      String shareChannel = "sharechannel=fzlj";
      param.setUrl(param.getUrlWithChannel(shareChannel));
    }
    if (shareView.isShareTitleChanged()) {
      getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
    }
    ClipboardManager clipboard =
        (ClipboardManager) shareView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    // Without a clipboard service the method returns true with no copy, toast or event.
    if (clipboard == null) {
      return true;
    }
    // A non-empty copy URL wins over the page URL; with copyUrl null or "" the copied text is
    // param.getUrl(), already tagged when getAddChannel is true.
    String copyUrl = param.getCopyUrl();
    ClipData clip = ClipData.newPlainText("链接",
        TextUtils.isEmpty(copyUrl) ? param.getUrl() : copyUrl);
    clipboard.setPrimaryClip(clip);
    MarketToast.show(shareView.getContext(), "链接已复制到剪切板");

    if ("hw_weidian".equals(param.getBurySource())) {
      BuryManager.bury("EVENT_HW_WEIDIAN_OPENED_COPY_LINK_CLICK", null);
    }
    return true;
  }

  /**
   * Opens the param's current URL in a webv page titled "预览分享页"; the URL may already carry a
   * channel tag if an earlier handler on the same param added one.
   */
  @Override public boolean onPreviewLink(final ShareCarViewContainer shareView) {
    // 预览链接
    if (checkValueIllegal(shareView)) {
      return false;
    }
    ShareConstructorParam param = shareView.getParam();
    ProtocolHelper.routerStartWebv(shareView.getContext(), param.getUrl(), "预览分享页", false);
    return true;
  }

  /**
   * Runs an extra action registered with PureShareSDK under the type's name and returns that
   * action's result.
   */
  @Override public boolean onDefinedType(final ShareCarViewContainer shareView,
      ShareOperationType type) {
    if (checkValueIllegal(shareView)) {
      return false;
    }
    String key = type.getTypeName();
    PureShareSDK.ExtraAction action = PureShareSDK.getInstance().getExtraAction(key);
    // The two events are recorded only when the bury source is "3" and the key matches one of the
    // two names; any other key is still dispatched without an event.
    if ("3".equals(shareView.getParam().getBurySource())) {
      if ("DFCVehiclesPuzzleVC".equals(key)) {
        BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_PINTU", null);
      }
      else if ("SCCVideoShareVC".equals(key)) {
        BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_VIDEO", null);
      }
    }
    return action.onClick(shareView);
  }

  /**
   * Returns true (meaning stop) when the view or its param is null; protected so subclasses can
   * reuse or override the test.
   */
  protected boolean checkValueIllegal(ShareCarViewContainer shareView) {
    return shareView == null || shareView.getParam() == null;
  }

  /**
   * @return isNull
   */
  protected boolean checkTitleNullable(Context ctx, ShareConstructorParam param) {
    // TextUtils.isEmpty treats null and "" alike; the toast tells the user why nothing happened,
    // and true tells the caller to stop.
    if (TextUtils.isEmpty(param.getTitle())) {
      SCToast.toast(ctx, "", "标题不可以为空", Toast.LENGTH_SHORT);
      return true;
    }
    return false;
  }

  /**
   * Intentionally empty in this base; subclasses may override.
   */
  @Override public void onCustomTitle() {
  }

  /**
   * Cancellation is not reported through IShareResultCallBack's methods here; it only reaches the
   * router callback.
   */
  @Override public void onCancel() {
    if (mShareResultCallBack instanceof ShareResultCallBackImp) {
      // Only a ShareResultCallBackImp carries a request code, which is read through a cast.
      // Other callbacks are skipped. A code of -1 is skipped; any other code receives isCancel=true
      // through Router.invokeCallback.
      int requestCode = ((ShareResultCallBackImp) mShareResultCallBack).getRequestCode();
      if (requestCode != -1) {
        Map<String, Object> params = new HashMap<>();
        params.put("isCancel", true);
        Router.invokeCallback(requestCode, params);
      }
    }
  }

  /**
   * Shares to the third-party WeWork path; types 0 and 1 both use the link model, and type 2 does
   * nothing yet returns true.
   */
  @Override public boolean onShareWeWorkThirdParty(final ShareCarViewContainer shareView) {

    //分享到企业微信第三方（单链接/单图）

    if (checkValueIllegal(shareView)) {
      return false;
    }
    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    if (param.getShareType() == 0
        || param.getShareType() == 1) {
      if (param.getAddChannel()) {
        String shareChannel = "sharechannel=WWTP";
        param.setUrl(param.getUrlWithChannel(shareChannel));
      }
      if (shareView.isShareTitleChanged()) {
        getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
      }
      ShareModel shareModel = new ShareModel();
      shareModel.setTitle(shareView.getParam().getTitle());
      shareModel.setSummary(shareView.getParam().getContent());
      shareModel.setIconUrl(shareView.getParam().getImageUrl());
      shareModel.setLinkUrl(param.getUrl());
      // The WeWork-specific image URL is carried alongside the usual icon URL.
      shareModel.setShareWeWorkImageURLString(param.getShareWeWorkImageURLString());

      Map<String,String> data = new HashMap<>();
      data.put("shareUrl", shareModel.getLinkUrl());
      // The event carries the tagged link URL and is recorded before the share is dispatched.
      BuryManager.bury("XDFC_MKT_WD_SHARE_PAGE_CLICK_QYWX", data);

      // The Function rewrites the model before sharing; when it runs is up to ShareEngine.
      ShareEngine.shareToWeWorkThirdParty(
          shareView.getContext(),
          shareModel,
          new Function<ShareModel, ShareModel>() {
            @Override public ShareModel apply(ShareModel shareModel) throws Exception {
              // With a non-empty link, the view is asked for a short URL; when one comes back the
              // link is replaced by title plus short URL with no separator, e.g. title "T" and
              // short URL "S1" give "TS1", or just "S1" when the title is empty.
              if (!TextUtils.isEmpty(shareModel.getLinkUrl())) {
                String shortUrl = shareView.generateShortUrl(shareModel.getLinkUrl());
                // A null short URL leaves the original link in place.
                if (shortUrl != null) {
                  shareModel.setLinkUrl(
                      !TextUtils.isEmpty(shareModel.getTitle()) ? shareModel.getTitle() + shortUrl
                          : shortUrl);
                }
              }
              return shareModel;
            }
          },
          ShareActionAdapter.getInstance(ShareOperationType.SHARE_WEWORK_THIRD_PARTY,
              ShareModel.getEmptyShareModel().addConstructorModel(shareModel)
                  .setShareType(param.getShareType()), getShareResultCallBack()));
    }
    return true;
  }

  /**
   * Opens a webv page at the param's jump link, passing the share URL, title and the fixed type
   * "weidian"; returns false when the jump link is empty.
   */
  @Override public boolean onShareDouYinFollowersGroup(final ShareCarViewContainer shareView) {
    //粉丝互推

    if (checkValueIllegal(shareView)) {
      return false;
    }
    ShareConstructorParam param = shareView.getParam();

    if (TextUtils.isEmpty(param.getJumpLink())) return false;

    Map<String, String> data = new HashMap<>();
    // The URL is sent as stored; this handler adds no channel tag of its own.
    data.put("link", param.getUrl());
    data.put("context", param.getTitle());
    data.put("type", "weidian");

    IntellijCall.create("webv", "open").put("url", param.getJumpLink()).put("data", data)
        .call(shareView.getContext());
    return true;
  }

  /**
   * Copies the link for Douyin, shows a hint toast, records an event, then opens Douyin after a
   * delay; no channel tag or title-change report is made.
   */
  @Override public boolean onShareDouyin(final ShareCarViewContainer shareView) {
    // 分享到抖音

    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    {
      ShareModel shareModel = new ShareModel();
      shareModel.setTitle(shareView.getParam().getTitle());
      shareModel.setSummary(shareView.getParam().getContent());
      shareModel.setIconUrl(shareView.getParam().getImageUrl());
      shareModel.setLinkUrl(param.getUrl());
      ClipboardManager clipboard =
          (ClipboardManager) shareView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      // Without a clipboard service the method returns true and the delayed launch is never
      // scheduled.
      if (clipboard == null) {
        return true;
      }
      ClipData clip = ClipData.newPlainText("链接", shareModel.getLinkUrl());
      clipboard.setPrimaryClip(clip);
      MarketToast.show(shareView.getContext(), "复制链接成功，可以粘贴并分享给您的抖音好友");

      Map<String,String> data = new HashMap<>();
      data.put("shareUrl", shareModel.getLinkUrl());
      BuryManager.bury("XDFC_MKT_WD_SHARE_PAGE_CLICK_DY", data);

      // The 2000 ms delay on the view container lets the toast show before Douyin is opened.
      shareView.getViewContainer().postDelayed(new Runnable() {
        // Holds the instrumentation inspector that preRunMethod and sufRunMethod use around run.
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override public void run() {
          NBSRunnableInstrumentation.preRunMethod(this);
          // The context is read again when the runnable fires; a null context skips the launch,
          // and a non-Activity context throws ClassCastException on the cast.
          if (shareView.getContext() != null) {
            ShareEngine.clipAndDouYinOpen((Activity) shareView.getContext(), shareModel,
                ShareActionAdapter.getInstance(ShareOperationType.SHARE_DOUYIN,
                    ShareModel.getEmptyShareModel().addConstructorModel(shareModel)
                        .setShareType(param.getShareType()), getShareResultCallBack()));
          }
          NBSRunnableInstrumentation.sufRunMethod(this);
        }
      }, 2000);
    }
    return true;
  }

  /**
   * Shares to Kuaishou with the param's URL as stored: no channel tag, no title-change report, and
   * no null check on the view.
   */
  @Override public boolean onShareKuai(final ShareCarViewContainer shareView) {

    //分享到快手

    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    ShareModel shareModel = new ShareModel();
    shareModel.setTitle(shareView.getParam().getTitle());
    shareModel.setSummary(shareView.getParam().getContent());
    shareModel.setIconUrl(shareView.getParam().getImageUrl());
    shareModel.setLinkUrl(param.getUrl());

    Map<String,String> data = new HashMap<>();
    data.put("shareUrl", shareModel.getLinkUrl());
    // The event carries the link URL and is recorded before ShareEngine is called.
    BuryManager.bury("XDFC_MKT_WD_SHARE_PAGE_CLICK_KS", data);

    ShareEngine.shareToKuai(shareView.getContext(), shareModel,
        ShareActionAdapter.getInstance(ShareOperationType.SHARE_KWAI,
            ShareModel.getEmptyShareModel().addConstructorModel(shareModel)
                .setShareType(param.getShareType()), getShareResultCallBack()));

    return true;
  }

  /**
   * Shares to WhatsApp; the whatsapp tag is applied to the param even when custom text replaces
   * the link below.
   */
  @Override public boolean onShareWhatsApp(final ShareCarViewContainer shareView) {
    if (checkValueIllegal(shareView)) {
      return false;
    }
    ShareConstructorParam param = shareView.getParam();
    if (param.isHasChange() || param.isHasHeader()) {
      if (checkTitleNullable(shareView.getContext(), param)) {
        return false;
      }
    }
    if (param.getAddChannel()) {
      String shareChannel = "sharechannel=whatsapp";
      param.setUrl(param.getUrlWithChannel(shareChannel));
    }
    if (shareView.isShareTitleChanged()) {
      getShareResultCallBack().onShareTitleChanged(param.getTitle(), param.getUrl());
    }
    ShareModel shareModel = new ShareModel();
    String whatsAppText = param.getWhatsAppText();
    // Non-empty WhatsApp text becomes the only field set, as the title; summary, icon and link
    // stay unset, so the tagged URL is not sent unless the text contains it.
    if (!TextUtils.isEmpty(whatsAppText)) {
      shareModel.setTitle(whatsAppText);
    }
    else {
      shareModel.setTitle(shareView.getParam().getTitle());
      shareModel.setSummary(shareView.getParam().getContent());
      shareModel.setIconUrl(shareView.getParam().getImageUrl());
      shareModel.setLinkUrl(param.getUrl());
    }
    ShareEngine.shareToWhatsApp(shareView.getContext(), shareModel,
        ShareActionAdapter.getInstance(ShareOperationType.SHARE_WHATSAPP,
            ShareModel.getEmptyShareModel().addConstructorModel(shareModel)
                .setShareType(param.getShareType()), getShareResultCallBack()));
    // The event is recorded after dispatch and only for the "hw_weidian" bury source, as in the
    // WeChat and copy-link handlers.
    if ("hw_weidian".equals(param.getBurySource())) {
      BuryManager.bury("EVENT_HW_WEIDIAN_OPENED_WHATSAPP_SHARE_CLICK", null);
    }
    return true;
  }
}
