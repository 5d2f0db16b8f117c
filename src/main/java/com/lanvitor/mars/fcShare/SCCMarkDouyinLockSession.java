/*
 * Click listener for the marketing share view that behaves like SCCDouyinLockSession.onClick: it
 * shows ShareHelp's unlock prompt for KuaiClient.dyJumpLink under the same hint text and records
 * the same click event key, DYUNLOCK.
 */
package com.lanvitor.mars.fcShare;

import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.network.KuaiClient;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;

public class SCCMarkDouyinLockSession extends OnActionClickListener {

    public SCCMarkDouyinLockSession() {
    }

    @Override
    public void onClick(ShareViewContainer shareViewContainer, String shareContentData, OnActionFinishCallback onActionFinishCallback) {
        ShareHelp.showLockHint(shareViewContainer.getContext(), KuaiClient.dyJumpLink, "直播微店");
        BuryUtils.addBury("XDFC_MKT_CARE_SHARE_PAGE_CLICK_DYUNLOCK");
    }
}
