/*
 * Extra action whose click opens the poster sharing dialog, built from NiuShare's poster
 * parameters and reporting to NiuShare's stored share result callback.
 */
package com.lanvitor.android.sdk.niushare.action;

import com.lanvitor.android.sdk.niushare.AbsShareClickListener;
import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.poster.SharePosterDelegate;

public class MoreAction implements NiuShare.ExtraAction {

    /**
     * Key matched against channel names during conversion; the trailing separator is part of it.
     */
    public static final String ACTION_NAME = "SCCMTPicTextShare|";

    @Override
    public int getNameResId() {
        return R.string.niu_share_operation_poster;
    }

    @Override
    public int getImageResId() {
        return R.drawable.niu_share_poster_action;
    }

    @Override
    public boolean onClick(IShareView shareView) {
        // Both singleton fields are read at click time, so the dialog uses whatever they hold
        // then.
        SharePosterDelegate.getShareSocialInstance(shareView.getContext(),
                NiuShare.getInstance().mPosterParam, new AbsShareClickListener(NiuShare.getInstance().mShareResultCallBack) {
                }).show();
        return true;
    }
}
