/*
 * Implements each UI callback shown as a no-op. Page start, finish, error, progress and title
 * events are ignored, every onShow method returns null so no view is supplied, and loadImage
 * leaves the image view untouched.
 */
package com.lanvitor.mars.sdk.webview.comopnent;

import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;

public class DefaultUIComponent implements UIComponent {
    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(String url, int errorCode, String description) {

    }

    @Override
    public void onPageProgress(int newProgress) {

    }

    /**
     * Returning null supplies no view for the right menu item; the sub-right, back and close
     * methods below do the same.
     */
    @Override
    public View onShowRight(MenuItem menu) {
        return null;
    }

    @Override
    public void onHideRight() {

    }

    @Override
    public View onShowSubRight(MenuItem menu) {
        return null;
    }

    @Override
    public void onHideSubRight() {

    }

    @Override
    public View onShowBack(MenuItem menu) {
        return null;
    }

    @Override
    public void onHideBack() {

    }

    @Override
    public View onShowClose() {
        return null;
    }

    @Override
    public void onHideClose() {

    }

    @Override
    public void onSetTitle(String title) {

    }

    /**
     * Leaves the image view unchanged, so it keeps whatever it already showed.
     */
    @Override
    public void loadImage(ImageView imageView, String url) {

    }
}
