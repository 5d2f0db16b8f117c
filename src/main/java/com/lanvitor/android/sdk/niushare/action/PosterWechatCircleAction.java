/*
 * Extra action with the WeChat timeline label and icon that only posts a PosterActionEvent
 * carrying its ACTION_NAME on the default EventBus.
 */
package com.lanvitor.android.sdk.niushare.action;

import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.poster.bean.PosterActionEvent;

import de.greenrobot.event.EventBus;

public class PosterWechatCircleAction implements NiuShare.ExtraAction {

    public static final String ACTION_NAME = "SCCMTWechatTimeline|Poster";

    @Override
    public int getNameResId() {
        return R.string.niu_share_wechat_circle;
    }

    @Override
    public int getImageResId() {
        return R.drawable.niu_share_wechart_timeline_action;
    }

    @Override
    public boolean onClick(IShareView shareView) {
        PosterActionEvent posterActionEvent = new PosterActionEvent(ACTION_NAME);
        // Subscribers tell this apart from the other poster events by the name alone; true is
        // returned regardless of whether any subscriber exists.
        EventBus.getDefault().post(posterActionEvent);
        return true;
    }

}
