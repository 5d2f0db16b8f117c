/*
 * Generic callback that gets a value's previous and new state together.
 */
package com.lanvitor.android.sdk.wallet.model_helper;

public interface OnChangedListener<T> {
    void onChanged(T before, T after);
}
