/*
 * Shows the title bar's secondary right item from a menu description and hides it on request. The
 * first present of icon resource, icon URL or title text picks how it is drawn, and a share icon
 * is the default. URL icons load through Glide, bound to the given activity, with center-crop.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.ui;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;
import com.lanvitor.mars.webview.R;

/**
 * 右边的分享图标。
 */
public class SetRightSubBarBridgeImp implements SetRightSubBarBridge {

    /**
     * Passed to Glide so the image load follows this activity's lifecycle.
     */
    private final MarsWebViewActivity mActivity;

    public SetRightSubBarBridgeImp(MarsWebViewActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public View onShowSubRight(final BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menuItem) {
        BasicTitleBarItem rightSubItem = basicWebViewTitleBar.getRightSubItem();

            // An icon resource id of 0 counts as absent, so the next checks apply. Null or empty
            // URL and title values also count as absent, through TextUtils.isEmpty.
            if (menuItem.getIconRes() != 0) {
                basicWebViewTitleBar.showItem(rightSubItem, menuItem.getIconRes());
            } else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
                basicWebViewTitleBar.showItemWithURL(rightSubItem);
                // The target view is fetched again from the title bar; it is the same item held in
                // rightSubItem. Glide loads asynchronously, so the icon appears after this method
                // returns.
                Glide.with(mActivity)
                        .load(menuItem.getIconUrl())
                        .apply(new RequestOptions().centerCrop())
                        .into(basicWebViewTitleBar.getRightSubItem().getItemIv());
            } else if (!TextUtils.isEmpty((menuItem.getTitle()))) {
                basicWebViewTitleBar.showItem(rightSubItem, menuItem.getTitle());
            } else {
                // When nothing is specified, the common share icon is shown.
                basicWebViewTitleBar.showItem(rightSubItem, R.drawable.webview_ic_common_share);
            }


        return rightSubItem;
    }

    @Override
    public void onHideSubRight(BasicWebViewTitleBar basicWebViewTitleBar) {
        basicWebViewTitleBar.hideItem(basicWebViewTitleBar.getRightSubItem());
    }

    @Override
    public String nameOfBridge() {
        return "SetRightSubBarBridge";
    }
}
