/*
 * Names the thread on which a subscriber's callback runs when an event is posted.
 */
package com.lanvitor.android.sdk.niupicker.rx;

public enum ThreadMode {

    /**
     * 调用线程将用于直接执行post调用者的订阅方法，即订阅方法在哪个线程执行，取决于post事件的线程
     */
    CURRENT_THREAD,

    /**
     * 回调方法在主线程中执行，即Android UI线程中执行
     */
    MAIN,

    NEW_THREAD
}
