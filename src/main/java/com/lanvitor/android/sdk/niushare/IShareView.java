/*
 * Exposes what a share panel offers its click handlers: parameters, context, dismissal, listener
 * and URL shortening.
 */
package com.lanvitor.android.sdk.niushare;

import android.content.Context;

import com.lanvitor.android.sdk.niushare.bean.ShareParam;

public interface IShareView {

    ShareParam getParam();

    Context getContext();

    void disMissWindow();

    IShareClickListener getShareClickListener();

    String generateShortUrl(String url);
}
