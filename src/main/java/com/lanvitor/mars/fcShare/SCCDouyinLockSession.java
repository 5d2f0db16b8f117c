/*
 * Share-panel extra action that, when tapped, shows ShareHelp's unlock prompt for the link in
 * KuaiClient.dyJumpLink with its hint text and records a click event key. The image and name
 * resources give the entry its look in the panel.
 */
package com.lanvitor.mars.fcShare;

import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.basic.platform.marketing.network.KuaiClient;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.mars.R;

public class SCCDouyinLockSession implements PureShareSDK.ExtraAction {

    public static String typeName = "SCCDouyinLockSession";

    @Override
    public boolean onClick(ShareCarViewContainer shareCarViewContainer) {
        ShareHelp.showLockHint(shareCarViewContainer.getContext(), KuaiClient.dyJumpLink, "直播微店");
        BuryUtils.addBury("XDFC_MKT_CARE_SHARE_PAGE_CLICK_DYUNLOCK");
        // Returns false to the share SDK after showing the prompt; a null link is handled inside
        // showLockHint with a toast.
        return false;
    }

    @Override
    public int getImageResId() {
        return R.drawable.share_douyin_followers_group_unlock;
    }

    @Override
    public int getNameResId() {
        return R.string.operation_share_douyin;
    }
}
