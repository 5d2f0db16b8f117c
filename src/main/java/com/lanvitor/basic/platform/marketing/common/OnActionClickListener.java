/*
 * Base class for share action click handlers. Its helpers read state from the SCCMarkingShare
 * singleton at call time: the current share params, the current share form's type name, and the
 * view built by that type's ViewProvider.
 */
package com.lanvitor.basic.platform.marketing.common;

import android.content.Context;
import android.view.View;

import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;

import java.util.Map;

public abstract class OnActionClickListener extends ParamsName {
    public abstract void onClick(ShareViewContainer container, String actionName,
                                 OnActionFinishCallback callback);

    /**
     * Writes into the shared current params map, so every handler reading params afterwards sees
     * the value. It returns this so several calls can be chained.
     */
    public OnActionClickListener updateParams(String key, Object value) {
        getParams().put(key, value);
        return this;
    }

    public ShareParams getShareParams() {
        return SCCMarkingShare.getInstance().getCurrentShareParams();
    }

    public Map<String, Object> getParams() {
        return getShareParams().getParams();
    }

    public String getTypeName() {
        return SCCMarkingShare.getInstance().getCurrentShareForm().getTypeName();
    }

    /**
     * Returns null when no provider is registered for the current type, or when its view has not
     * been created yet.
     */
    public View getCreatedView() {
        ViewProvider viewProvider = SCCMarkingShare.getInstance().getViewProvider(getTypeName());
        if (viewProvider != null) {
            return viewProvider.getCreatedView();
        }
        return null;
    }

    /**
     * The context comes from the created view, so it is null in both of those cases.
     */
    public Context getContext() {
        View createdView = getCreatedView();
        return createdView != null ? createdView.getContext() : null;
    }
}
