/*
 * The app implements this to draw the title bar and page states. Page lifecycle and progress
 * arrive through the onPage calls, and each onShow pairs with the onHide for the same slot.
 */
package com.lanvitor.android.webview.component;

import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;

/** The native title bar and page states; each onShow returns the view to click, or null. */
public interface UIComponent extends IComponent {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(String url, int errorCode, String description);

    void onPageProgress(int newProgress);

    View onShowRight(MenuItem menu);

    void onHideRight();

    View onShowSubRight(MenuItem menu);

    void onHideSubRight();

    View onShowBack(MenuItem menu);

    void onHideBack();

    View onShowClose();

    void onHideClose();

    void onSetTitle(String title);

    /**
     * Lets the container hand icon loading by url to the app's image loader; it has the same shape
     * as UIDelegate.LoadImageListener.
     */
    void loadImage(ImageView imageView, String url);
}
