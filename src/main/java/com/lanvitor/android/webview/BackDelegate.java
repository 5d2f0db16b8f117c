/*
 * Sends the activity's Back press to the topmost visible TowerFragment, or closes the activity
 * when there is none.
 */
package com.lanvitor.android.webview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Back handling of an activity that holds a TowerFragment.
 */
public class BackDelegate {

    private final FragmentActivity mActivity;

    public BackDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    /** The activity's Back: the visible TowerFragment's page goes back first. */
    public void onBackPressed() {
        List<Fragment> fragments = mActivity.getSupportFragmentManager().getFragments();
        // Walks from the most recently added fragment downward, so only the topmost visible
        // TowerFragment handles Back.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof TowerFragment && fragment.isVisible()) {
                ((TowerFragment) fragment).onBackPressedSupport();
                return;
            }
        }
        backPressed();
    }

    /** The page can't go back: the activity closes. */
    public void backPressed() {
        mActivity.finish();
    }
}
