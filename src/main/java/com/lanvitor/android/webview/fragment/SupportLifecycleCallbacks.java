/*
 * Receiver interface for the lazy-init, visible and invisible events of a SupportFragment.
 */
package com.lanvitor.android.webview.fragment;

import android.os.Bundle;

public interface SupportLifecycleCallbacks {
    void onLazyInitView(SupportFragment frag, Bundle savedInstanceState);

    void onSupportVisible(SupportFragment frag);

    void onSupportInvisible(SupportFragment frag);
}
