/*
 * Single-method callback for stepping to the previous or next item.
 */
package com.lanvitor.android.sdk.niupicker.listener;

public interface LastOrNextStepListener {
    /**
     * 上下张选择
     */
    public void lastOrNext();
}
