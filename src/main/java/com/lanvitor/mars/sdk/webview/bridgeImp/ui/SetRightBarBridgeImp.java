/*
 * Shows the title bar's right item from a menu description and hides it on request. The first
 * available of icon resource, icon URL, title text or the default "more" icon decides how it is
 * drawn. A URL icon is loaded by Glide, tied to the given activity, into the item's image view
 * with center-crop.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.ui;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;
import com.lanvitor.mars.webview.R;

/**
 *
 *
 * 显示三个点
 */
public class SetRightBarBridgeImp implements SetRightBarBridge {

    /**
     * Glide uses this activity as the lifecycle owner for loading URL icons.
     */
    private final MarsWebViewActivity mActivity;

    public SetRightBarBridgeImp(MarsWebViewActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public View onShowRight(final BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menuItem) {
        final BasicTitleBarItem rightItem = basicWebViewTitleBar.getRightItem();
            // A non-zero icon resource wins even when a URL or title is also set. For example,
            // iconRes 0 with a URL set leads to the Glide branch.
            if (menuItem.getIconRes() != 0) {
                basicWebViewTitleBar.showItem(rightItem, menuItem.getIconRes());
            } else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
                // showItemWithURL runs before the load starts, and Glide then fills the image view
                // asynchronously after this method returns.
                basicWebViewTitleBar.showItemWithURL(rightItem);
                Glide.with(mActivity)
                        .load(menuItem.getIconUrl())
                        .apply(new RequestOptions().centerCrop())
                        .into(rightItem.getItemIv());
            } else if (!TextUtils.isEmpty((menuItem.getTitle()))) {
                basicWebViewTitleBar.showItem(rightItem, menuItem.getTitle());
            } else {
                // When no icon, URL or title is given, the common "more" icon is used.
                basicWebViewTitleBar.showItem(rightItem, R.drawable.webview_ic_common_more);
            }
        return rightItem;
    }

    @Override
    public void onHideRight(BasicWebViewTitleBar basicWebViewTitleBar) {
        basicWebViewTitleBar.hideItem(basicWebViewTitleBar.getRightItem());
    }

    @Override
    public String nameOfBridge() {
        return "SetRightBarBridge";
    }
}
