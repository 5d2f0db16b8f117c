/*
 * Registers the "SCCVideoShareVC" share page: a provider that builds a MarketVideoView from car
 * ids, app type and platform, and three actions that each save the view's video to the album.
 * "SCCMSWechatSession" and "SCCMSWechatTimeline" then call WeChatUtils.openWeChat, while
 * "SCCMSSaveToShare" shows a toast instead. Each action finds the view through getMarketVideoView
 * and asks it for video data asynchronously. Only in onSuccess does it log analytics, report true
 * through routerCallback and call the finish callback; onFailure shows the message and reports
 * false.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.view.View;

import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.support.marketMultiPic.utils.WeChatUtils;
import com.lanvitor.support.marketvideo.MarketVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销视频分享
 */
public class SCCShareMarketVideoRegister extends SCCShareRegister {
    /**
     * All registration happens here on the passed SCCMarkingShare.
     */
    public SCCShareMarketVideoRegister(final Context context, final SCCMarkingShare sccMarkingShare) {
        super(context, sccMarkingShare);
        // 注册视频视图
        sccMarkingShare.registerViewProvider("SCCVideoShareVC", new ViewProvider() {
            @Override
            public View onCreateView(Context ctx, View parent, Map<String, Object> params) {
                MarketVideoView marketVideoView = new MarketVideoView(ctx);
                // Car ids are kept on the shared SCCMarkingShare and also passed to the view; the
                // casts throw ClassCastException if "carIds" is not a List or "platform" is not a
                // String.
                sccMarkingShare.carIds = (List<String>) params.get("carIds");
                // Unlike the other pages, the params map itself is not handed to the view; it gets
                // only these three values.
                marketVideoView.setParam((List<String>) params.get("carIds"), ShareParams.shareConfig.appType, (String) params.get("platform"));
                return marketVideoView;
            }
        });
        // 分享给微信好友
        sccMarkingShare.registerAction("SCCVideoShareVC", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, final OnActionFinishCallback callback) {
                // The view is looked up by page key rather than through getCreatedView; if none is
                // found the click does nothing, with no router or finish callback.
                final MarketVideoView view = SCCShareMarketVideoRegister.this.getMarketVideoView();
                if (view != null) {
                    // getVideoData answers through a callback, so every step below happens later,
                    // and each on only one of the two paths.
                    view.getVideoData(new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The delivered string is handed to addToAlbum before openWeChat is
                            // called.
                            AlbumUtils.addToAlbum(getContext(), data);
                            WeChatUtils.openWeChat(SCCShareMarketVideoRegister.this.mContext);
                            Map<String, Object> params = new HashMap<>();
                            params.put("shareUrl", view.getShareUrl());
                            BuryUtils.addBury(SCCShareMarketVideoRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_SHARE_FRIENDS", params);
                            // Analysis uses the share URL the view holds when the asynchronous
                            // data arrives, not at click time.
                            sccMarkingShare.shareAnalysis(view.getShareUrl(), "SCCVideoShareVC", "SCCMSWechatSession");
                            SCCShareMarketVideoRegister.this.routerCallback("SCCVideoShareVC", "SCCMSWechatSession", true);
                            callback.onFinish(getParams());
                        }

                        @Override
                        public void onFailure(String msg, Throwable ex) {
                            // The view's failure message is shown as given and false is reported;
                            // onFinish runs only on the success path above.
                            MarketToast.show(SCCShareMarketVideoRegister.this.mContext, msg);
                            SCCShareMarketVideoRegister.this.routerCallback("SCCVideoShareVC", "SCCMSWechatSession", false);
                        }
                    });
                }
            }
        });

        // 分享给微信朋友圈
        sccMarkingShare.registerAction("SCCVideoShareVC", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, final OnActionFinishCallback callback) {
                final MarketVideoView view = SCCShareMarketVideoRegister.this.getMarketVideoView();
                if (view != null) {
                    // Same flow as the session action; only the analytics event and the router
                    // action name differ.
                    view.getVideoData(new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            AlbumUtils.addToAlbum(getContext(), data);
                            WeChatUtils.openWeChat(SCCShareMarketVideoRegister.this.mContext);
                            Map<String, Object> params = new HashMap<>();
                            params.put("shareUrl", view.getShareUrl());
                            BuryUtils.addBury(SCCShareMarketVideoRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_SHARE_PYQ", params);
                            sccMarkingShare.shareAnalysis(view.getShareUrl(), "SCCVideoShareVC", "SCCMSWechatTimeline");
                            SCCShareMarketVideoRegister.this.routerCallback("SCCVideoShareVC", "SCCMSWechatTimeline", true);
                            callback.onFinish(getParams());
                        }

                        @Override
                        public void onFailure(String msg, Throwable ex) {
                            MarketToast.show(SCCShareMarketVideoRegister.this.mContext, msg);
                            SCCShareMarketVideoRegister.this.routerCallback("SCCVideoShareVC", "SCCMSWechatTimeline", false);
                        }
                    });
                }
            }
        });

        // 保存到相册
        sccMarkingShare.registerAction("SCCVideoShareVC", "SCCMSSaveToShare", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, final OnActionFinishCallback callback) {
                final MarketVideoView view = SCCShareMarketVideoRegister.this.getMarketVideoView();
                if (view != null) {
                    view.getVideoData(new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            AlbumUtils.addToAlbum(getContext(), data);
                            // This action stops after saving, showing a fixed success toast
                            // instead of calling openWeChat.
                            MarketToast.show(SCCShareMarketVideoRegister.this.mContext, "保存成功");
                            Map<String, Object> params = new HashMap<>();
                            params.put("shareUrl", view.getShareUrl());
                            BuryUtils.addBury(SCCShareMarketVideoRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_SAVE_ALBUM", params);
                            // Saving still records analysis and reports true, like the share
                            // actions.
                            sccMarkingShare.shareAnalysis(view.getShareUrl(), "SCCVideoShareVC", "SCCMSSaveToShare");
                            SCCShareMarketVideoRegister.this.routerCallback("SCCVideoShareVC", "SCCMSSaveToShare", true);
                            callback.onFinish(getParams());
                        }

                        @Override
                        public void onFailure(String msg, Throwable ex) {
                            MarketToast.show(SCCShareMarketVideoRegister.this.mContext, msg);
                            SCCShareMarketVideoRegister.this.routerCallback("SCCVideoShareVC", "SCCMSSaveToShare", false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the view created by the provider registered under "SCCVideoShareVC", or null when
     * that provider is missing, getCreatedView returns null, or the view is not a MarketVideoView.
     * instanceof is false for null, so the one check covers both of the last two cases.
     */
    private MarketVideoView getMarketVideoView() {
        ViewProvider viewProvider = sccMarkingShare.getViewProvider("SCCVideoShareVC");
        if (viewProvider != null) {
            View view = viewProvider.getCreatedView();
            if (view instanceof MarketVideoView) {
                return ((MarketVideoView) view);
            }
        }
        return null;
    }

}
