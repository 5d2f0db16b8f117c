/*
 * Wires the "SCCLink" share form into the SCCMarkingShare registry. It adds a view provider that
 * builds a ShareLinkView from the caller's params, plus click actions for WeChat chat, WeChat
 * Moments and copy link, and one more listener added through dkwAction. Each action reads the
 * created view, copies its title, link and description into the share params, launches the share,
 * then logs tracking and notifies the finish callback. routerCallback gets true only from a
 * completed share or a successful copy, and false when chat data is missing or the copy fails.
 * Cancel and error callbacks do nothing.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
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
import com.lanvitor.marketing.share.link.ShareLinkView;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCCShareLinkRegister extends SCCShareRegister {

    /**
     * All registration happens in the constructor, which is why SCCMarkingShare.initDefault
     * creates this object without keeping it.
     */
    public SCCShareLinkRegister(Context context, final SCCMarkingShare sccMarkingShare) {
        super(context, sccMarkingShare);

        sccMarkingShare.registerViewProvider("SCCLink", new ViewProvider() {


            @Override
            public View onCreateView(final Context context, View parent, Map<String, Object> params) {
                // Stores the caller's carIds on the shared singleton so shareAnalysis can later
                // send the first id and the full list; a missing key stores null.
                sccMarkingShare.carIds = (List<String>) params.get("carIds");
                final ShareLinkView shareLinkView = new ShareLinkView(context);
                // Fixes the copywriting type to "SCCLink" and puts scene and carNum back through
                // MapUtils.get with an empty-string fallback before the view reads them. appType
                // comes from the static config loaded by initConfig, so init must have run before
                // this view is created.
                params.put(ParamsName.REQ_PARAM_COPY_WRITING_TYPE, "SCCLink");
                params.put("scene", MapUtils.get(params, "scene", ""));
                params.put("carNum", MapUtils.get(params, "carNum", ""));
                params.put("appType", ShareParams.shareConfig.appType);
                params.put("carIds",params.get("carIds"));

                shareLinkView.setInitParams(params);

                return shareLinkView;
            }


            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }

        });

        sccMarkingShare.registerAction("SCCLink", "SCCMSWechatSession", new OnActionClickListener() {

            @Override
            public void onClick(ShareViewContainer shareViewContainer, String operation, OnActionFinishCallback finishCallback) {
                // The cast assumes the created view is the ShareLinkView returned by the provider
                // above.
                ShareLinkView shareLinkView = (ShareLinkView) getCreatedView();

                SingleCarShareBean data = shareLinkView.getData();
                boolean isBlur = shareLinkView.isBlur();


                // Without loaded data nothing is shared: routerCallback reports failure and the
                // finish callback is not called.
                if(data != null) {
                    Map<String, Object> params = getParams();

                    // TITLE is put straight into the map from getParams, while the other fields go
                    // through updateParams.
                    params.put(TITLE, shareLinkView.getEditTitle());
                    updateParams("shareURLString", shareLinkView.getShareUrl());
                    updateParams("thumbURLString", data.getShareLogo());
                    updateParams("desc", data.getContent());

                    // isMulti true (several cars) sends a plain web link to WeChat chat; false
                    // (one car) sends a mini-program card instead.
                    if(data.isMulti) {//判断是单车还是多车      false 单车  true 多车
                        FunctionProvider.onShareToWeChat(getContext(), params, "lj", new IShareActionCallBack() {
                            @Override
                            public void onComplete() {
                                SCCShareLinkRegister.this.routerCallback("SCCLink", "SCCMSWechatSession", true);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }else {
                        // The mini-program props are serialized to one JSON string under
                        // "miniProgramProps". When isBlur is set, the blur path and blur webpage
                        // URL replace the normal ones.
                        Map<String, Object> miniParams = new HashMap<>();
                        miniParams.put("miniTitle", data.getMiniAppShareTitle());
                        miniParams.put("path", isBlur ? data.getBlurPath() : data.getPath());
                        miniParams.put("miniURLString", isBlur ? data.getBlurWebpageUrl() : data.getWebpageUrl());
                        miniParams.put("userName", data.getUserName());
                        miniParams.put("hdImageURLString", data.getHdImageData());
                        miniParams.put("miniDesc", shareLinkView.getEditTitle());

                        miniParams.put("entranceOpenFlag", data.getMiniProgramEvn());
                        // miniProgramTest is true only when the environment string is exactly
                        // "preview"; null, empty or any other value gives false.
                        if (!TextUtils.isEmpty(data.getMiniProgramEvn()) && data.getMiniProgramEvn().equals("preview") ) {
                            miniParams.put("miniProgramTest", true);
                        }else {
                            miniParams.put("miniProgramTest", false);
                        }

                        miniParams.put("miniProgramBindState", 1);
                        miniParams.put("withShareTicket", data.isWithShareTicket());

                        params.put("miniProgramProps", new Gson().toJson(miniParams));

                        FunctionProvider.onShareToWeChatMini(getContext(), params, new IShareActionCallBack() {
                            @Override
                            public void onComplete() {
                                SCCShareLinkRegister.this.routerCallback("SCCLink", "SCCMSWechatSession", true);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }

                    // These steps run as soon as the share call returns, independent of its
                    // callbacks, so they are not tied to the share completing.
                    Map<String, Object> trackingParams = new HashMap<>();
                    trackingParams.put("shareUrl", shareLinkView.getShareUrl());
                    BuryUtils.addBury(SCCShareLinkRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_LINK_SHARE_FRIENDS", trackingParams);
                    // Uses the three-argument overload, so templateId is 0 and no template is
                    // recorded.
                    sccMarkingShare.shareAnalysis(shareLinkView.getShareUrl(), "SCCLink", "SCCMSWechatSession");
                    finishCallback.onFinish(getParams());
                }else {
                    SCCShareLinkRegister.this.routerCallback("SCCLink", "SCCMSWechatSession", false);
                }
            }
        });
        sccMarkingShare.registerAction("SCCLink", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String operation, OnActionFinishCallback finishCallback) {
                // Unlike the chat action, there is no check for missing link data; logo and
                // content come straight from the view.
                ShareLinkView shareLinkView = (ShareLinkView) getCreatedView();
                updateParams(TITLE, shareLinkView.getEditTitle());
                updateParams("shareURLString", shareLinkView.getShareUrl());
                updateParams("thumbURLString", shareLinkView.getShareLogo());
                updateParams("desc", shareLinkView.getContent());
                FunctionProvider.onShareToMoment(getContext(), getParams(), "lj", new IShareActionCallBack() {
                    @Override
                    public void onComplete() {
                        SCCShareLinkRegister.this.routerCallback("SCCLink", "SCCMSWechatTimeline", true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

                Map<String, Object> trackingParams = new HashMap<>();
                trackingParams.put("shareUrl", shareLinkView.getShareUrl());

                BuryUtils.addBury(SCCShareLinkRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_LINK_SHARE_PYQ", trackingParams);
                sccMarkingShare.shareAnalysis(shareLinkView.getShareUrl(), "SCCLink", "SCCMSWechatTimeline");
                finishCallback.onFinish(getParams());
            }
        });

        // Fills only title, link, logo and description. desc here comes from the container's
        // edited share text rather than from the view, and this listener itself starts no share
        // and calls no callback.
        dkwAction("SCCLink", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String operation, OnActionFinishCallback finishCallback) {
                ShareLinkView shareLinkView = (ShareLinkView) getCreatedView();
                updateParams(TITLE, shareLinkView.getEditTitle());
                updateParams("shareURLString", shareLinkView.getShareUrl());
                updateParams("thumbURLString", shareLinkView.getShareLogo());
                updateParams("desc", shareViewContainer.getEditShareContent());
            }
        });

        sccMarkingShare.registerAction("SCCLink", "SCCMSCopyLink", new OnActionClickListener() {

            @Override
            public void onClick(ShareViewContainer shareViewContainer, String operation, OnActionFinishCallback finishCallback) {
                ShareLinkView shareLinkView = (ShareLinkView) getCreatedView();
                updateParams("shareURLString", shareLinkView.getShareUrl());

                // The copy result drives routerCallback directly; analysis, tracking and
                // finishCallback run whether or not the copy succeeded.
                boolean isSuccess = FunctionProvider.onCopyLink(getContext(), getParams());

                SCCShareLinkRegister.this.routerCallback("SCCLink", "SCCMSCopyLink", isSuccess);
                sccMarkingShare.shareAnalysis(shareLinkView.getShareUrl(), "SCCLink", "SCCMSCopyLink");

                Map<String, Object> trackingParams = new HashMap<>();
                trackingParams.put("shareUrl", shareLinkView.getShareUrl());
                BuryUtils.addBury(SCCShareLinkRegister.this.mContext, "APP_CARPAGE_SHARE_TAB_LINK_COPY_LINK", trackingParams);
                finishCallback.onFinish(getParams());
            }
        });
    }
}
