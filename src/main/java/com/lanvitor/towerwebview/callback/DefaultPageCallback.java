/*
 * Every method is empty, so a subclass overrides only the events it needs; TowerWebView calls them
 * on each added callback in turn.
 */
package com.lanvitor.towerwebview.callback;

/**
 * Page events of a TowerWebView; override the ones wanted.
 */
public class DefaultPageCallback {

    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
    }

    public void onPageTitle(String title) {
    }

    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    public void onPageProgress(int newProgress) {
    }
}
