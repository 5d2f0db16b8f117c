/*
 * Builds a share view once and caches it, so the same view is returned later through
 * getCreatedView.
 */
package com.lanvitor.basic.platform.marketing.common;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class ViewProvider {
    private View mCreatedView;

    public View createView(Context context, View rootView, Map<String, Object> params, boolean forceCreate) {
        // A forceCreate of true rebuilds the view even if one is cached, replacing the cached
        // view.
        if (mCreatedView == null || forceCreate) {
            mCreatedView = onCreateView(context, rootView, params);
        }
        return mCreatedView;
    }

    public View getCreatedView() {
        return mCreatedView;
    }

    public abstract View onCreateView(Context context, View rootView, Map<String, Object> params);

    /**
     * Hook that does nothing by default; subclasses override it.
     */
    public void onSwitchTo(){};
}
