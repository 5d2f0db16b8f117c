/*
 * Registers the "SCCList" share page with SCCMarkingShare: a view provider that builds a
 * ShareListView from the caller's parameter map, click handlers for the "SCCMSWechatSession",
 * "SCCMSWechatTimeline" and "SCCMSCopyLink" actions, and a listener passed to dkwAction. Each
 * handler reads the view the provider created through getCreatedView and copies its title, URL,
 * logo or content into the shared parameters. The session, timeline and copy handlers then start
 * the share or copy through FunctionProvider, record analytics and call the finish callback. Every
 * handler casts the created view to ShareListView, so the provider must have run for "SCCList"
 * before any action is clicked.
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
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MapUtils;
import com.lanvitor.marketing.share.list.ShareListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车源分享列表
 */
public class SCCShareListRegister extends SCCShareRegister {

    /**
     * All registration runs in the constructor, so building this object is what installs the list
     * page and its actions on the passed SCCMarkingShare.
     */
    public SCCShareListRegister(final Context context, final SCCMarkingShare sccMarkingShare) {
        super(context, sccMarkingShare);
        // 注册车源列表
        sccMarkingShare.registerViewProvider("SCCList", new ViewProvider() {
            @Override
            public View onCreateView(Context ctx, View parent, Map<String, Object> params) {
                // Stores the caller's car id list on the shared SCCMarkingShare so other code
                // reading carIds sees the list now shown; the cast throws ClassCastException if
                // "carIds" holds something other than a List.
                sccMarkingShare.carIds = (List<String>) params.get("carIds");
                ShareListView shareListView = new ShareListView(ctx);
                // Fixes the copywriting type to "SCCLink" for every list share, replacing any
                // value the caller sent.
                params.put(ParamsName.REQ_PARAM_COPY_WRITING_TYPE, "SCCLink");
                // 分享场景
                params.put("scene", MapUtils.get(params, "scene", ""));
                //车辆数量
                params.put("carNum", MapUtils.get(params, "carNum", 0));
                params.put("appType", ShareParams.shareConfig.appType);
                params.put("carIds", params.get("carIds"));

                // setInitParams gets the same map object the caller passed in, so the caller's map
                // also carries the copywriting type, scene, carNum and appType entries written
                // above.
                shareListView.setInitParams(params);
                return shareListView;
            }

            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }
        });
        // 分享给微信好友
        sccMarkingShare.registerAction("SCCList", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                // The cast throws if the created view is of another type; a null view passes the
                // cast and fails at the first getter call below.
                final ShareListView shareListView = (ShareListView) this.getCreatedView();
                //车源列表和图片聚合数据
                shareListView.getData();
                shareListView.isBlur().booleanValue(); // 是否有车辆处于模糊
                // The title is put straight into the map returned by getParams, while URL, logo
                // and description go through updateParams; this same params reference is what is
                // handed to onShareToWeChat.
                Map<String, Object> params = getParams();
                params.put(TITLE, shareListView.getEditTitle());
                updateParams("shareURLString", shareListView.getShareUrl());
                updateParams("thumbURLString", shareListView.getShareLogo());
                updateParams("desc", shareListView.getContent());
                // Only onComplete reports back, with success true; cancel and error end without a
                // router callback.
                IShareActionCallBack shareCallback = new IShareActionCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete() {
                        SCCShareListRegister.this.routerCallback("SCCList", "SCCMSWechatSession", true);
                    }

                    @Override
                    public void onError(String s) {
                    }
                };

                FunctionProvider.onShareToWeChat(getContext(), params, "lj", shareCallback);

                // Analytics and the finish callback run on the click itself, right after the share
                // call returns, not after onComplete.
                Map<String, Object> analysisParams = new HashMap<>();
                analysisParams.put("shareUrl", shareListView.getShareUrl());
                BuryUtils.addBury(SCCShareListRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_LINK_SHARE_FRIENDS", analysisParams);
                sccMarkingShare.shareAnalysis(shareListView.getShareUrl(), "SCCLink", "SCCMSWechatSession");
                callback.onFinish(getParams());
            }
        });

        // 分享给微信朋友圈
        sccMarkingShare.registerAction("SCCList", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                final ShareListView shareListView = (ShareListView) this.getCreatedView();
                // The same four values as the session handler, but all written through
                // updateParams, and the share reads them back with getParams.
                updateParams(TITLE, shareListView.getEditTitle());
                updateParams("shareURLString", shareListView.getShareUrl());
                updateParams("thumbURLString", shareListView.getShareLogo());
                updateParams("desc", shareListView.getContent());
                IShareActionCallBack shareCallback = new IShareActionCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete() {
                        SCCShareListRegister.this.routerCallback("SCCList", "SCCMSWechatTimeline", true);
                    }

                    @Override
                    public void onError(String s) {
                    }
                };

                FunctionProvider.onShareToMoment(getContext(), getParams(), "lj", shareCallback);

                Map<String, Object> params = new HashMap<>();
                params.put("shareUrl", shareListView.getShareUrl());
                BuryUtils.addBury(SCCShareListRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_LINK_SHARE_PYQ", params);
                sccMarkingShare.shareAnalysis(shareListView.getShareUrl(), "SCCLink", "SCCMSWechatTimeline");
                callback.onFinish(getParams());
            }
        });

        // This listener only refreshes title, URL, logo and description from the view; it starts
        // no share and logs no analytics itself.
        dkwAction("SCCList", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                final ShareListView shareListView = (ShareListView) this.getCreatedView();
                updateParams(TITLE, shareListView.getEditTitle());
                updateParams("shareURLString", shareListView.getShareUrl());
                updateParams("thumbURLString", shareListView.getShareLogo());
                updateParams("desc", shareListView.getContent());
            }
        });


        // 复制链接
        sccMarkingShare.registerAction("SCCList", "SCCMSCopyLink", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String actionName, OnActionFinishCallback callback) {
                final ShareListView shareListView = (ShareListView) this.getCreatedView();
                updateParams("shareURLString", shareListView.getShareUrl());
                // onCopyLink reports its result synchronously as a boolean, and that flag goes
                // straight to routerCallback, so a copy that returns false is reported as false.
                boolean flag = FunctionProvider.onCopyLink(getContext(), getParams());
                SCCShareListRegister.this.routerCallback("SCCList", "SCCMSCopyLink", flag);
                sccMarkingShare.shareAnalysis(shareListView.getShareUrl(), "SCCList", "SCCMSCopyLink");
                Map<String, Object> params = new HashMap<>();
                params.put("shareUrl", shareListView.getShareUrl());
                BuryUtils.addBury(SCCShareListRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_LINK_COPY_LINK", params);
                callback.onFinish(getParams());
            }
        });
    }



}
