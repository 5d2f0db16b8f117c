/*
 * Click listener for the marketing share view that behaves like SCCKwaiLockSession.onClick: it
 * shows ShareHelp's unlock prompt for KuaiClient.ksJumpLink under the same hint text and records
 * the same click event key, KSUNLOCK.
 */
package com.lanvitor.mars.fcShare;

import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.network.KuaiClient;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;

public class SCCMarkKuaiLockSession extends OnActionClickListener {
    public SCCMarkKuaiLockSession() {
    }

    @Override
    public void onClick(ShareViewContainer shareViewContainer, String shareContentData, OnActionFinishCallback onActionFinishCallback) {
        ShareHelp.showLockHint(shareViewContainer.getContext(), KuaiClient.ksJumpLink, "快手微店");
        BuryUtils.addBury("XDFC_MKT_CARE_SHARE_PAGE_CLICK_KSUNLOCK");
    }
}
