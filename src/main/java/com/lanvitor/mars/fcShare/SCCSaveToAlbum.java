/*
 * Share-panel extra action that saves the shared picture: a tap passes the container's context and
 * the image URL from its share parameters to ShareUtil.downloadImg, then returns false to the SDK.
 */
package com.lanvitor.mars.fcShare;

import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.mars.R;
import com.lanvitor.mars.insurance.ShareUtil;

public class SCCSaveToAlbum implements PureShareSDK.ExtraAction {
    public static String typeName = "SCCSaveToAlbum";

    @Override
    public boolean onClick(ShareCarViewContainer shareCarViewContainer) {
        ShareUtil.downloadImg(shareCarViewContainer.getContext(),shareCarViewContainer.getParam().getImageUrl());
        return false;
    }

    @Override
    public int getImageResId() {
        return R.drawable.pure_socialize_share_download;
    }

    @Override
    public int getNameResId() {
        return R.string.operation_share_save_album;
    }
}
