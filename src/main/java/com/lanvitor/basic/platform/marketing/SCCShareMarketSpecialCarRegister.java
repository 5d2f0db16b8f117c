/*
 * Registers the "SCCSpecialCar" share page: a view provider that builds a ShareSpecialCarView, and
 * handlers for "SCCMSWechatSession", "SCCMSWechatTimeline", "SCCMSCopyLink" and
 * "SCCDouYinFollowersGroup". Each handler casts getCreatedView to ShareSpecialCarView, fills the
 * shared parameters from it, hands them to a FunctionProvider call, logs a BuryUtils event and a
 * shareAnalysis record, then calls updateShareData on the view. The view must therefore have been
 * created by the provider before any action fires. Outcomes reach routerCallback: on completion
 * for the share handlers, and with the copy result for the copy handler.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.view.View;

import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.marketing.utils.FunctionProvider;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.marketing.share.link.ShareSpecialCarView;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爆款营销分享
 */
public class SCCShareMarketSpecialCarRegister extends SCCShareRegister {

    /**
     * All registration runs in the constructor, so constructing this object is what installs the
     * page on the passed SCCMarkingShare.
     */
    public SCCShareMarketSpecialCarRegister(final Context context, final SCCMarkingShare sccMarkingShare) {
        super(context, sccMarkingShare);
        // 注册特殊车源视图
        sccMarkingShare.registerViewProvider("SCCSpecialCar", new ViewProvider() {
            @Override
            public View onCreateView(Context ctx, View parent, Map<String, Object> params) {
                // Records the caller's car ids on the shared SCCMarkingShare; the view receives
                // them inside params through setInitParams.
                sccMarkingShare.carIds = (List<String>) params.get("carIds");
                ShareSpecialCarView shareSpecialCarView = new ShareSpecialCarView(ctx);
                // appType from the global share config is added to the caller's own map before it
                // becomes the view's initial parameters, so the caller's map keeps this key too.
                params.put("appType", ShareParams.shareConfig.appType);
                shareSpecialCarView.setInitParams(params);
                return shareSpecialCarView;
            }

            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }
        });
        // 分享给微信好友
        sccMarkingShare.registerAction("SCCSpecialCar", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(final ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                final ShareSpecialCarView shareSpecialCarView = (ShareSpecialCarView) this.getCreatedView();
                // Here logo and content come from the bean returned by getData, whereas the other
                // handlers read them from the view's own getters.
                final SingleCarShareBean shareItem = shareSpecialCarView.getData();
                // With no data the click is dropped: no parameter changes, no share, no analytics
                // and no call to callback.onFinish.
                if (shareItem == null) return;
                final Map<String, Object> params = getParams();
                // The title goes directly into the map from getParams, the rest through
                // updateParams, and this same map reference is passed to onShareToWeChat.
                params.put(TITLE, shareSpecialCarView.getEditTitle());
                updateParams("shareURLString", shareSpecialCarView.getShareUrl());
                updateParams("thumbURLString", shareItem.getShareLogo());
                updateParams("desc", shareItem.getContent());
                FunctionProvider.onShareToWeChat(getContext(), params, "lj", new IShareActionCallBack() {
                    // Only completion is reported, as a true router callback; cancel and error
                    // produce no callback.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete() {
                        SCCShareMarketSpecialCarRegister.this.routerCallback("SCCSpecialCar", "SCCMSWechatSession", true);
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
                // Analytics run on the click, right after the share is started, whatever its later
                // outcome.
                Map<String, Object> analysisParams = new HashMap<>();
                analysisParams.put("shareUrl", shareSpecialCarView.getShareUrl());
                BuryUtils.addBury(SCCShareMarketSpecialCarRegister.this.mContext, "MKT_HOTMKT_SHARE_FRIENDS_C", analysisParams);
                sccMarkingShare.shareAnalysis(shareSpecialCarView.getShareUrl(), "SCCSpecialCar", "SCCMSWechatSession");
                // Each handler calls updateShareData only after reading the view's URL for sharing
                // and analytics, so those use the values from before this call.
                shareSpecialCarView.updateShareData();
                callback.onFinish(getParams());
            }
        });

        // 分享给微信朋友圈
        sccMarkingShare.registerAction("SCCSpecialCar", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                final ShareSpecialCarView shareSpecialCarView = (ShareSpecialCarView) this.getCreatedView();
                // All four values go through updateParams, and the share reads them back with
                // getParams.
                updateParams(TITLE, shareSpecialCarView.getEditTitle());
                updateParams("shareURLString", shareSpecialCarView.getShareUrl());
                updateParams("thumbURLString", shareSpecialCarView.getShareLogo());
                updateParams("desc", shareSpecialCarView.getContent());
                FunctionProvider.onShareToMoment(getContext(), getParams(), "lj", new IShareActionCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete() {
                        SCCShareMarketSpecialCarRegister.this.routerCallback("SCCSpecialCar", "SCCMSWechatTimeline", true);
                    }

                    @Override
                    public void onError(String s) {
                    }
                });

                Map<String, Object> params = new HashMap<>();
                params.put("shareUrl", shareSpecialCarView.getShareUrl());
                BuryUtils.addBury(SCCShareMarketSpecialCarRegister.this.mContext, "MKT_HOTMKT_SHARE_PYQ_C", params);
                sccMarkingShare.shareAnalysis(shareSpecialCarView.getShareUrl(), "SCCSpecialCar", "SCCMSWechatTimeline");

                shareSpecialCarView.updateShareData();
                callback.onFinish(getParams());
            }
        });
        // 复制链接
        sccMarkingShare.registerAction("SCCSpecialCar", "SCCMSCopyLink", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                final ShareSpecialCarView shareSpecialCarView = (ShareSpecialCarView) this.getCreatedView();
                // The analysis record is written before the link is copied, so it is logged even
                // when onCopyLink returns false.
                sccMarkingShare.shareAnalysis(shareSpecialCarView.getShareUrl(), "SCCSpecialCar", "SCCMSCopyLink");
                updateParams("shareURLString", shareSpecialCarView.getShareUrl());
                // The copy result is synchronous, and its boolean is passed straight to
                // routerCallback.
                boolean flag = FunctionProvider.onCopyLink(getContext(), getParams());
                SCCShareMarketSpecialCarRegister.this.routerCallback("SCCSpecialCar", "SCCMSCopyLink", flag);
                shareSpecialCarView.updateShareData();

                Map<String, Object> params = new HashMap<>();
                params.put("shareUrl", shareSpecialCarView.getShareUrl());
                BuryUtils.addBury(SCCShareMarketSpecialCarRegister.this.mContext, "MKT_HOTMKT_SHARE_COPY_LINK_C", params);
            }
        });
        // 分享给抖音粉丝群
        sccMarkingShare.registerAction("SCCSpecialCar", "SCCDouYinFollowersGroup", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                final ShareSpecialCarView shareSpecialCarView = (ShareSpecialCarView) this.getCreatedView();
                // As with copy link, analysis is logged before the share is attempted.
                sccMarkingShare.shareAnalysis(shareSpecialCarView.getShareUrl(), "SCCSpecialCar", "SCCDouYinFollowersGroup");
                updateParams(TITLE, shareSpecialCarView.getEditTitle());
                updateParams("shareURLString", shareSpecialCarView.getShareUrl());
                updateParams("thumbURLString", shareSpecialCarView.getShareLogo());
                // The description comes from the container's edited share content rather than the
                // view's getContent, so the container's text is what is sent.
                updateParams("desc", shareViewContainer.getEditShareContent());
                FunctionProvider.onShareToDouYinFollowersGroup(getContext(), shareSpecialCarView.getDouYinStatusBean(), getParams(), new IShareActionCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete() {
                        SCCShareMarketSpecialCarRegister.this.routerCallback("SCCSpecialCar", "SCCDouYinFollowersGroup", true);
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
                // This event is logged without a parameter map, while the other handlers attach
                // the share URL.
                BuryUtils.addBury(SCCShareMarketSpecialCarRegister.this.mContext, "DFC_MKT_THEME_SHARE_TO_SHARE_DOUYIN_FANS_C");
                shareSpecialCarView.updateShareData();
                callback.onFinish(getParams());
            }
        });
    }

}
