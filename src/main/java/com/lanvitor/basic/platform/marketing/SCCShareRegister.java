/*
 * Registers click handlers for three share actions under a given share type, all on the shared
 * SCCMarkingShare instance. Subclasses get the context and share instance through the constructor
 * and call dkwAction to install the handlers. Each handler first runs the caller's listener, then
 * starts the matching FunctionProvider share with the current share params. It then records a
 * click event and a share analysis, and finishes the action right away. routerCallback reports a
 * result to the router only when a share later completes.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.router.NewShareOpenRouter;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.marketing.utils.FunctionProvider;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class SCCShareRegister {

    /**
     * Kept for the click events that BuryUtils records. Share calls use the created view's context
     * from getContext() instead.
     */
    protected Context mContext;
    protected SCCMarkingShare sccMarkingShare;

    /**
     * Only stores both references; nothing is registered until a subclass calls dkwAction.
     */
    public SCCShareRegister(Context context, SCCMarkingShare sccMarkingShare) {
        this.mContext = context;
        this.sccMarkingShare = sccMarkingShare;

    }

    /**
     * Reports a successful share back to the router caller.
     */
    protected void routerCallback(String channel, String operation, boolean isSuccess) {

        // Failures return without calling the router. The caller then gets no result rather than a
        // failure entry.
        if(!isSuccess){
            return;
        }

        Map<String, Object> result = new HashMap<>();
        result.put("success", 1);
        result.put("channel", channel);
        result.put("operation", operation);
        // Sends a map such as {success=1, channel="SCCLink", operation="SCCMTKwaiSession"} to the
        // request code that NewShareOpenRouter last recorded. If another router request came in
        // later, the result goes to that one.
        Router.invokeCallback(NewShareOpenRouter.lastRequestCode, result, true);
    }

    /**
     * Registers the actions "SCCMTDouyinSession", "SCCMTKwaiSession" and "SCCWeWorkThirdParty"
     * under the given type. The handlers look up params through getParams() when clicked, so they
     * use whatever share params are current at click time, not those at registration.
     */
    protected void dkwAction(final String type, final OnActionClickListener listener) {
        sccMarkingShare.registerAction(
            type,
            "SCCMTDouyinSession",
            new OnActionClickListener() {
                @Override
                public void onClick(ShareViewContainer container, String actionName,
                    OnActionFinishCallback callback) {
                    // The caller's listener runs before the share starts. Anything it writes with
                    // updateParams is therefore seen by the share call and by the analysis below.
                    listener.onClick(container, actionName, callback);
                    // When no created view exists, the share call is skipped. The click event, the
                    // analysis and onFinish still run.
                    if (getContext() != null) {
                        FunctionProvider.onShareToDouYin(getContext(), getParams(), new IShareActionCallBack() {
                            @Override
                            public void onComplete() {
                                // Only this completion path reaches the router. Cancel and error
                                // are ignored, so a cancelled share sends no router result.
                                routerCallback(type, "SCCMTDouyinSession", true);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
                    }
                    // The event's "shareUrl" is copied from the "shareURLString" entry of the
                    // current params.
                    Map params = new HashMap<>();
                    params.put("shareUrl", getParams().get("shareURLString"));
                    BuryUtils.addBury(mContext,
                        "XDFC_MKT_CARE_SHARE_PAGE_CLICK_DY", params);
                    sccMarkingShare.shareAnalysis((String) getParams().get("shareURLString"), type,
                                "SCCMTDouyinSession");
                    // Called at once after the share is started, not after it completes. Finish
                    // handling must not assume the share succeeded.
                    callback.onFinish(getParams());
                }

            });
        sccMarkingShare.registerAction(type, "SCCMTKwaiSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String actionName,
                OnActionFinishCallback callback) {
                listener.onClick(container, actionName, callback);

                // Unlike the first action, getContext() is passed without a null check.
                FunctionProvider.onShareToKuai(getContext(), getParams(), new IShareActionCallBack() {
                    @Override
                    public void onComplete() {
                        routerCallback(type, "SCCMTKwaiSession", true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
                Map params = new HashMap<>();
                params.put("shareUrl", getParams().get("shareURLString"));
                BuryUtils.addBury(mContext,
                    "XDFC_MKT_CARE_SHARE_PAGE_CLICK_KS", params);
                sccMarkingShare.shareAnalysis((String) getParams().get("shareURLString"), type,
                            "SCCMTKwaiSession");
                callback.onFinish(getParams());

            }
        });
        // Same sequence as the other two actions, using its own action name and event key.
        sccMarkingShare.registerAction(type, "SCCWeWorkThirdParty", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String actionName,
                OnActionFinishCallback callback) {
                listener.onClick(container, actionName, callback);

                FunctionProvider.onShareToWework(getContext(), getParams(), new IShareActionCallBack() {
                    @Override
                    public void onComplete() {
                        routerCallback(type, "SCCWeWorkThirdParty", true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
                Map params = new HashMap<>();
                params.put("shareUrl", getParams().get("shareURLString"));
                BuryUtils.addBury(mContext,
                    "XDFC_MKT_CARE_SHARE_PAGE_CLICK_QYWX", params);
                sccMarkingShare.shareAnalysis((String) getParams().get("shareURLString"), type,
                            "SCCWeWorkThirdParty");
                callback.onFinish(getParams());

            }
        });
    }
}
