package com.wellevio.android.sdk.utils;

import com.wellevio.android.sdk.ui.HtmlContainerActivity;

import java.util.List;

/**
 * The open LBQ containers, oldest first: each one listens to UiMessageUtils from onCreate to
 * onDestroy, so its listeners are the container stack.
 */
public class ActivityStackManagerNew {

    private static final ActivityStackManagerNew INSTANCE = new ActivityStackManagerNew();

    public static ActivityStackManagerNew getAppManager() {
        return INSTANCE;
    }

    /** Closes the containers opened above the one whose page has this register id. */
    public void finshWebTopStackActivity(String webRegisterId) {
        List<UiMessageUtils.UiMessageCallback> stack = UiMessageUtils.getInstance().listeners();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!(stack.get(i) instanceof HtmlContainerActivity)) {
                continue;
            }
            HtmlContainerActivity activity = (HtmlContainerActivity) stack.get(i);
            if (activity.getRegId().equals(webRegisterId)) {
                return;
            }
            activity.finish();
        }
    }
}
