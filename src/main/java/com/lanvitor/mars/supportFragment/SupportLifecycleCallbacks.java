/*
 * Listener for a fragment's lazy-init, became-visible and became-invisible events; each method
 * receives the SupportFragment concerned.
 */
package com.lanvitor.mars.supportFragment;

import android.os.Bundle;

public interface SupportLifecycleCallbacks {

    void onLazyInitView(SupportFragment fragment, Bundle savedInstanceState);

    void onSupportVisible(SupportFragment fragment);

    void onSupportInvisible(SupportFragment fragment);
}
