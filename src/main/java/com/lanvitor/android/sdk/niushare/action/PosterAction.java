/*
 * Extra action labelled with the save-poster string that only posts a PosterActionEvent carrying
 * its ACTION_NAME on the default EventBus, leaving the work to subscribers.
 */
package com.lanvitor.android.sdk.niushare.action;

import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.poster.bean.PosterActionEvent;

import de.greenrobot.event.EventBus;

public class PosterAction implements NiuShare.ExtraAction {

    public static final String ACTION_NAME = "SCCMTSaveToAlbum|Poster";

    @Override
    public int getNameResId() {
        return R.string.niu_share_save_poster;
    }

    @Override
    public int getImageResId() {
        return R.drawable.niu_share_save_pic_action;
    }

    @Override
    public boolean onClick(IShareView shareView) {
        PosterActionEvent posterActionEvent = new PosterActionEvent(ACTION_NAME);
        // The name in the event is how subscribers tell this click from the other poster actions;
        // true is returned whether or not anyone is subscribed.
        EventBus.getDefault().post(posterActionEvent);
        return true;
    }

}
