/*
 * Registers, under the key "SCCPoster", a view provider and three click actions on the given
 * SCCMarkingShare, after registering the TangramUI default view managers. The provider builds a
 * MarketPosterView, giving it an optional template id along with car ids, app type and platform.
 * Each action asks that view, through getCurrentPosterData, for the current SharePosterBean and
 * works only inside its DataCallback. On success it saves the poster file to the album, writes the
 * share image and URLs into the base params with updateParams, records a tracking event and an
 * analysis entry with the template id, and calls the finish callback. The WeChat actions hand the
 * params to FunctionProvider for the share and report success through routerCallback only when
 * that share completes; the save action reports success at once.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.view.View;

import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;
import com.lanvitor.basic.platform.marketing.utils.FunctionProvider;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.support.marketposter.bean.SharePosterBean;
import com.lanvitor.support.marketposter.view.MarketPosterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCCSharePosterRegister extends SCCShareRegister {

    public SCCSharePosterRegister(final Context context, final SCCMarkingShare sccMarkingShare) {
        super(context, sccMarkingShare);

        // Called each time a register is constructed, before the provider that creates
        // TangramUI-based poster views is registered.
        TangramUI.registerDefaultViewManagers();

        sccMarkingShare.registerViewProvider("SCCPoster", new ViewProvider() {
            @Override
            public View onCreateView(Context context, View contentView, Map<String, Object> params) {
                //数据设置
                sccMarkingShare.carIds = (List<String>) params.get("carIds");

                // posterTemplateId is optional; without it the view keeps its own default
                // template.
                MarketPosterView marketPosterView = new MarketPosterView(context);
                if(params.containsKey("posterTemplateId")) {
                    marketPosterView.setPosterTemplateId((String)params.get("posterTemplateId"));
                }
                // Car ids are passed to the view here and also stored on sccMarkingShare above;
                // the app type comes from the static ShareParams.shareConfig.
                marketPosterView.setParams((List<String>) params.get("carIds") ,  ShareParams.shareConfig.appType, (String) params.get("platform"));

                return marketPosterView;
            }

            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }
        });

        sccMarkingShare.registerAction("SCCPoster", "SCCMSWechatSession", new OnActionClickListener() {

            @Override
            public void onClick(final ShareViewContainer container, String action, final OnActionFinishCallback callBack) {

                // With no poster view created yet the click does nothing, and getCurrentPosterData
                // would not call back either.
                final MarketPosterView posterView = getPosterView();
                if (posterView != null) {
                    getCurrentPosterData(new DataCallback<SharePosterBean>() {
                        @Override
                        public void onSuccess(SharePosterBean value) {
                            //进行存图
                            AlbumUtils.addToAlbum(mContext, value.shareFile);
                            // The map is taken once here, and this same reference is given to the
                            // WeChat share and to onFinish.
                            final Map<String, Object> params = getParams();
                            // The poster file path becomes the share image and the poster's
                            // shareUrl fills both URL keys, so all three keys stay in step.
                            updateParams("shareImageURLString", value.shareFile);
                            updateParams("shareURLString", value.shareUrl);
                            updateParams("realShareUrl", value.shareUrl);
                            // "hb" is passed through as given to FunctionProvider along with the
                            // params; the outcome comes back through IShareActionCallBack.
                            FunctionProvider.onShareToWeChat(getContext(), params, "hb", new IShareActionCallBack() {
                                @Override
                                public void onError(String error) {
                                }

                                @Override
                                public void onComplete() {
                                    // Only a completed share reports success; error and cancel
                                    // report nothing to the router.
                                    routerCallback("SCCPoster", "SCCMSWechatSession", true);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                            Map<String, Object> bury = new HashMap<>();
                            bury.put("shareUrl", value.shareUrl);
                            // Unlike the other registers, this tracking call takes no context.
                            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_SHARE_FRIENDS", bury);

                            // The four-argument analysis call also records which poster template
                            // was shared.
                            sccMarkingShare.shareAnalysis(value.shareUrl, "SCCPoster", "SCCMSWechatSession", posterView.getTemplateId());

                            // onFinish runs as soon as the share is started, without waiting for
                            // the share callback.
                            callBack.onFinish(params);
                        }

                        @Override
                        public void onFailure(String errorMsg, Throwable t) {
                            // A failure only shows the error message; neither routerCallback nor
                            // onFinish is called.
                            MarketToast.show(mContext, errorMsg);
                        }
                    });
                }
            }
        });
        //注册微信朋友圈

        sccMarkingShare.registerAction("SCCPoster", "SCCMSWechatTimeline", new OnActionClickListener() {

            @Override
            public void onClick(final ShareViewContainer container, String action, final OnActionFinishCallback callBack) {

                final MarketPosterView posterView = getPosterView();
                if (posterView != null) {
                    getCurrentPosterData(new DataCallback<SharePosterBean>() {
                        @Override
                        public void onSuccess(SharePosterBean value) {
                            //进行存图
                            AlbumUtils.addToAlbum(mContext, value.shareFile);

                            final Map<String, Object> params = getParams();
                            updateParams("shareImageURLString", value.shareFile);
                            updateParams("shareURLString", value.shareUrl);
                            updateParams("realShareUrl", value.shareUrl);
                            // Same flow as the session action, but shared through onShareToMoment
                            // and reported under the timeline key.
                            FunctionProvider.onShareToMoment(getContext(), params, "hb", new IShareActionCallBack() {

                                @Override
                                public void onError(String error) {
                                }

                                @Override
                                public void onComplete() {
                                    routerCallback("SCCPoster", "SCCMSWechatTimeline", true);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                            Map<String, Object> bury = new HashMap<>();
                            bury.put("shareUrl", value.shareUrl);
                            // This event name marks the timeline share, while the friends share
                            // uses its own name.
                            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_SHARE_PYQ", bury);

                            sccMarkingShare.shareAnalysis(value.shareUrl, "SCCPoster", "SCCMSWechatTimeline", posterView.getTemplateId());

                            callBack.onFinish(params);
                        }

                        @Override
                        public void onFailure(String errorMsg, Throwable t) {
                            MarketToast.show(mContext, errorMsg);
                        }
                    });
                }
            }
        });
        //注册保存到相册
        sccMarkingShare.registerAction("SCCPoster", "SCCMSSaveToAlbum", new OnActionClickListener() {
            @Override
            public void onClick(final ShareViewContainer container, String action, final OnActionFinishCallback callBack) {
                // The save action writes the params first and saves the image next, then reports
                // success without any external share step.
                final MarketPosterView posterView = getPosterView();
                if (posterView != null) {

                    getCurrentPosterData(new DataCallback<SharePosterBean>() {
                        @Override
                        public void onSuccess(SharePosterBean value) {
                            // The params are updated before onSaveToShare and onFinish read them
                            // through getParams, so both see this poster's URL and file.
                            updateParams("shareURLString", value.shareUrl);
                            updateParams("realShareUrl", value.shareUrl);
                            updateParams("shareImageURLString", value.shareFile);
                            //进行存图
                            AlbumUtils.addToAlbum(mContext, value.shareFile);
                            MarketToast.show(getContext(), "图片保存成功");

                            Map<String, Object> bury = new HashMap<>();
                            bury.put("shareUrl", value.shareUrl);
                            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_SAVE_ALBUM", bury);

                            sccMarkingShare.shareAnalysis(value.shareUrl, "SCCPoster", "SCCMSSaveToAlbum", posterView.getTemplateId());

                            // The save flow passes a freshly read params map, taken after the
                            // updates above.
                            FunctionProvider.onSaveToShare(mContext, getParams());

                            // Success is reported immediately after saving, unlike the WeChat
                            // actions, which wait for the share to complete.
                            routerCallback("SCCPoster", "SCCMSSaveToAlbum", true);
                            callBack.onFinish(getParams());
                        }

                        @Override
                        public void onFailure(String errorMsg, Throwable t) {
                            // On failure only the error text is shown; no router report and no
                            // onFinish.
                            MarketToast.show(getContext(), errorMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the view built by the "SCCPoster" provider, or null when no provider is registered,
     * no view was created yet, or the created view is another type.
     */
    private MarketPosterView getPosterView() {
        ViewProvider viewProvider = sccMarkingShare.getViewProvider("SCCPoster");
        if (viewProvider != null) {
            View createdView = viewProvider.getCreatedView();
            if (createdView instanceof MarketPosterView) {
                return (MarketPosterView) createdView;
            }
        }
        return null;
    }

    /**
     * When the view is missing the callback is silently never invoked; otherwise the data is
     * requested first and updateShareData is called right after, whether or not the callback has
     * fired yet.
     */
    private void getCurrentPosterData(DataCallback<SharePosterBean> dataCallback) {
        MarketPosterView posterView = getPosterView();
        if(posterView != null) {
            posterView.getCurrentPosterData(dataCallback);
            posterView.updateShareData();
        }
    }


}
