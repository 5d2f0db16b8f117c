/*
 * Combines the fragment's attached, removing and activity-finishing states into one check,
 * short-circuiting on a null fragment or activity.
 */
package com.lanvitor.android.jarvis.webview.util;

import androidx.fragment.app.Fragment;

public class FragmentUtil {

    /**
     * Added to a running activity and not being removed.
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isRemoving()
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }
}
