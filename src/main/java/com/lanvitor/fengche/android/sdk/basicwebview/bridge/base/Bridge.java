/*
 * Root of every bridge kind. For the bridges the fragment subscribes, nameOfBridge is also the
 * event name.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.base;

/**
 * A bridge of the basic web view, handed to BasicWebViewFragment.subscribeBridge; its kind
 * (the interface it implements) tells how the fragment joins it.
 */
public interface Bridge {
    String nameOfBridge();
}
