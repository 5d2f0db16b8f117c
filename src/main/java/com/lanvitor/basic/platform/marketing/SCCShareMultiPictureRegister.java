/*
 * Registers, under the key "SCCMultiPicture", a view provider and three click actions on the given
 * SCCMarkingShare. The provider pushes car ids, app type, platform and the content view into the
 * MultiPicManager and MultiPicUtils singletons and returns a new MarketMultiPicView. Each action
 * looks that view up again through the provider and calls savePics, which reports through a
 * MultiDataCallback. On success the saved Uris are added to the album, a success dialog and toast
 * are shown, a tracking event and an analysis entry are recorded, routerCallback reports true and
 * the finish callback receives getParams(); the two WeChat actions also open WeChat. On failure a
 * toast is shown and routerCallback reports false, and the finish callback is not called.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.MultiPicUtils;
import com.lanvitor.support.marketMultiPic.utils.WeChatUtils;
import com.lanvitor.support.marketMultiPic.view.MarketMultiPicView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCCShareMultiPictureRegister extends SCCShareRegister {

    public SCCShareMultiPictureRegister(final Context context, final SCCMarkingShare sccMarkingShare) {
        super(context, sccMarkingShare);

        // The same carIds list is written both to sccMarkingShare and to the MultiPicManager
        // singleton, so any later view creation overwrites what earlier ones set.
        sccMarkingShare.registerViewProvider("SCCMultiPicture", new ViewProvider() {
            @Override
            public View onCreateView(Context context, View contentView, Map<String, Object> params) {
                //数据设置
                sccMarkingShare.carIds = (List<String>) params.get("carIds");
                //数据设置
                MultiPicUtils.getInstance().setRootContext(contentView);
                // The manager is a process-wide instance, so these car ids, app type and platform
                // are shared state that MarketMultiPicView is built after; they are set before the
                // view is constructed.
                MultiPicManager.getInstance().setCarIds((List<String>) params.get("carIds"));
                // App type comes from the static ShareParams.shareConfig, not from params, so it
                // must be configured before this view is created.
                MultiPicManager.getInstance().setAppType(ShareParams.shareConfig.appType);
                MultiPicManager.getInstance().setPlatform((String) params.get("platform"));

                // The view itself receives only the context; its data comes from the singletons
                // set just above.
                MarketMultiPicView marketMultiPicView = new MarketMultiPicView(context);

                return marketMultiPicView;
            }


            // Only delegates to the base behaviour; switching to this tab triggers no extra work
            // here.
            @Override
            public void onSwitchTo() {
                super.onSwitchTo();

            }
        });


        //注册微信session handler

        sccMarkingShare.registerAction("SCCMultiPicture", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String action, final OnActionFinishCallback callBack) {
                // Each click resolves the view afresh through the provider; if the provider is
                // missing or its created view is not a MarketMultiPicView, the click does nothing.
                ViewProvider viewProvider = sccMarkingShare.getViewProvider("SCCMultiPicture");
                if (viewProvider != null) {
                    final View contentView = viewProvider.getCreatedView();
                    if (contentView instanceof MarketMultiPicView) {
                        final MarketMultiPicView marketMultiPicView = (MarketMultiPicView) contentView;
                            // Saving is asynchronous: everything after the save happens only
                            // inside onSuccess or onFailure.
                            marketMultiPicView.savePics(new MultiDataCallback<List<Uri>>() {
                                @Override
                                public void onSuccess(List<Uri> uriFiles) {
                                    // The Uris returned by savePics are registered with the album
                                    // before any feedback is shown.
                                    AlbumUtils.addMultiPicToAlbum(mContext, uriFiles);
                                    // The dialog is posted to the view's message queue so it runs
                                    // on the UI thread, whatever thread delivers onSuccess.
                                    contentView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((MarketMultiPicView) contentView).successDialog();
                                        }
                                    });
                                    // The toast is shown immediately, and the posted dialog may
                                    // appear after it.
                                    MarketToast.show(mContext,"图片保存成功");

                                    // WeChat is opened only after the pictures are saved, so this
                                    // path relies on savePics succeeding.
                                    WeChatUtils.openWeChat(mContext);


                                    // The share URL is read from the view on each use instead of
                                    // being cached, both here and for the analysis call.
                                    Map<String , Object> bury = new HashMap<>();

                                    bury.put("shareUrl" , ((MarketMultiPicView) contentView).getShareUrl());

                                    BuryUtils.addBury(mContext , "APP_CARPAGE_SHARE_TAB_DUOTU_SHARE_FRIENDS" , bury);//埋点


                                    //analysis
                                    sccMarkingShare.shareAnalysis(((MarketMultiPicView) contentView).getShareUrl(), "SCCMultiPicture", "SCCMSWechatSession");
                                    // Success is reported before onFinish, which hands the caller
                                    // the base class's params map.
                                    routerCallback("SCCMultiPicture", "SCCMSWechatSession", true);
                                    callBack.onFinish(getParams());

                                }

                                // On failure the caller's finish callback is never invoked; only
                                // the toast and a false router report signal the outcome.
                                @Override
                                public void onFailure(String errorMsg, Throwable t) {
                                    MarketToast.show(mContext,"图片保存失败");
                                    routerCallback("SCCMultiPicture", "SCCMSWechatSession", false);
                                }
                            });
                    }
                }
            }
        });


        //注册微信朋友圈

        sccMarkingShare.registerAction("SCCMultiPicture", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String action, final OnActionFinishCallback callBack) {
                // Identical to the session action except for the tracking event name and the
                // action key reported to routerCallback and shareAnalysis.
                ViewProvider viewProvider = sccMarkingShare.getViewProvider("SCCMultiPicture");
                if (viewProvider != null) {
                    final View contentView = viewProvider.getCreatedView();
                    if (contentView instanceof MarketMultiPicView) {
                        final MarketMultiPicView marketMultiPicView = (MarketMultiPicView) contentView;
                            marketMultiPicView.savePics(new MultiDataCallback<List<Uri>>() {
                                @Override
                                public void onSuccess(List<Uri> uriFiles) {
                                    AlbumUtils.addMultiPicToAlbum(mContext, uriFiles);
                                    contentView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((MarketMultiPicView) contentView).successDialog();
                                        }
                                    });
                                    MarketToast.show(mContext,"图片保存成功");

                                    WeChatUtils.openWeChat(mContext);


                                    Map<String , Object> bury = new HashMap<>();

                                    bury.put("shareUrl" , ((MarketMultiPicView) contentView).getShareUrl());

                                    // This event name marks the timeline share, while the friends
                                    // share uses its own name.
                                    BuryUtils.addBury(mContext , "APP_CARPAGE_SHARE_TAB_DUOTU_SHARE_PYQ" , bury);//埋点


                                    //analysis
                                    sccMarkingShare.shareAnalysis(((MarketMultiPicView) contentView).getShareUrl(), "SCCMultiPicture", "SCCMSWechatTimeline");
                                    routerCallback("SCCMultiPicture", "SCCMSWechatTimeline", true);

                                    callBack.onFinish(getParams());

                                }

                                @Override
                                public void onFailure(String errorMsg, Throwable t) {
                                    MarketToast.show(mContext,"图片保存失败");
                                    routerCallback("SCCMultiPicture", "SCCMSWechatTimeline", false);
                                }
                            });
                    }
                }
            }
        });


        //注册save to 图片

        sccMarkingShare.registerAction("SCCMultiPicture", "SCCMSSaveToShare", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String action, final OnActionFinishCallback callBack) {
                // The save action follows the same save-then-report flow as the WeChat actions but
                // never opens WeChat.
                ViewProvider viewProvider = sccMarkingShare.getViewProvider("SCCMultiPicture");
                if (viewProvider != null) {
                    final View contentView = viewProvider.getCreatedView();
                    if (contentView instanceof MarketMultiPicView) {
                        final MarketMultiPicView marketMultiPicView = (MarketMultiPicView) contentView;
                        //存储图片

                            marketMultiPicView.savePics(new MultiDataCallback<List<Uri>>() {
                                @Override
                                public void onSuccess(List<Uri> uriFiles) {
                                    AlbumUtils.addMultiPicToAlbum(mContext, uriFiles);
                                    contentView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((MarketMultiPicView) contentView).successDialog();
                                        }
                                    });
                                    MarketToast.show(mContext,"图片保存成功");


                                    Map<String , Object> bury = new HashMap<>();

                                    bury.put("shareUrl" , ((MarketMultiPicView) contentView).getShareUrl());

                                    // This event name marks the album save, distinct from both
                                    // WeChat share events.
                                    BuryUtils.addBury(mContext , "APP_CARPAGE_SHARE_TAB_DUOTU_SAVE_ALBUM" , bury);//埋点



                                    //analysis
                                    sccMarkingShare.shareAnalysis(((MarketMultiPicView) contentView).getShareUrl(), "SCCMultiPicture", "SCCMSSaveToShare");
                                    // As in the other actions, routerCallback runs before
                                    // callBack.onFinish on success.
                                    routerCallback("SCCMultiPicture", "SCCMSSaveToShare", true);

                                    callBack.onFinish(getParams());

                                }

                                @Override
                                public void onFailure(String errorMsg, Throwable t) {
                                    // Failure reports false under the SCCMSSaveToShare key and
                                    // leaves the finish callback uncalled.
                                    MarketToast.show(mContext,"图片保存失败");
                                    routerCallback("SCCMultiPicture", "SCCMSSaveToShare", false);

                                }
                            });
                    }
                }
            }
        });



    }

}
