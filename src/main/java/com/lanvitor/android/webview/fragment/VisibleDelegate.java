/*
 * Fed by its SupportFragment's lifecycle calls. mIsSupportVisible changes only in dispatch, which
 * drops repeats, refuses to show under an unseen SupportFragment parent, and then pushes the
 * change down to shown children. mInvisibleWhenLeave records that the fragment was unseen when it
 * paused, survives recreation through saved state, and stops resume and activity creation from
 * showing it. mIsFirstVisible gates the lazy init and is reset in onDestroyView, so a new view is
 * initialised again.
 */
package com.lanvitor.android.webview.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Works out when a SupportFragment is really seen (resumed, not hidden, user-visible hint set,
 * its parent seen) and calls its onLazyInitView (once per view), onSupportVisible and
 * onSupportInvisible, and those of its child SupportFragments.
 */
class VisibleDelegate {

    private static final String STATE_INVISIBLE_WHEN_LEAVE = "fragment_invisible_when_leave";

    private final SupportFragment mFragment;
    private boolean mIsSupportVisible;
    private boolean mInvisibleWhenLeave;
    private boolean mIsFirstVisible = true;
    private Bundle mSaveInstanceState;

    VisibleDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_INVISIBLE_WHEN_LEAVE, mInvisibleWhenLeave);
    }

    void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSaveInstanceState = savedInstanceState;
            mInvisibleWhenLeave = savedInstanceState.getBoolean(STATE_INVISIBLE_WHEN_LEAVE);
        }
    }

    void onActivityCreated(Bundle savedInstanceState) {
        // Skipped when the fragment was already unseen when it last paused, so a restore does not
        // show it.
        if (!mInvisibleWhenLeave && isShown(mFragment)) {
            // Runs pending child transactions first, so the emptiness check sees the children that
            // the view added.
            mFragment.getChildFragmentManager().executePendingTransactions();
            if (mFragment.getChildFragmentManager().getFragments().isEmpty()) {
                dispatch(true);
            } else {
                // The child fragments that the view has added get their own views after this call;
                // the first visibility waits for them (a tab calls its TowerFragment's Jockey).
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Checked again because the fragment may be removed or hidden before the
                    // posted task runs.
                    if (mFragment.isAdded() && isShown(mFragment)) {
                        dispatch(true);
                    }
                });
            }
        }
    }

    void onResume() {
        // Resume only restores visibility after a first showing; the first one is left to
        // onActivityCreated or to the hint and hidden callbacks.
        if (!mIsFirstVisible && !mIsSupportVisible && !mInvisibleWhenLeave && isShown(mFragment)) {
            dispatch(true);
        }
    }

    void onPause() {
        // Records whether the fragment was seen when leaving, so onResume brings back only what
        // was visible before.
        if (mIsSupportVisible && isShown(mFragment)) {
            mInvisibleWhenLeave = false;
            dispatch(false);
        } else {
            mInvisibleWhenLeave = true;
        }
    }

    void onHiddenChanged(boolean hidden) {
        if (mFragment.isResumed()) {
            dispatch(!hidden);
        }
    }

    void setUserVisibleHint(boolean isVisibleToUser) {
        // Before resume, a hint counts only once the fragment is added and has been seen before;
        // the first showing stays with onActivityCreated.
        if (mFragment.isResumed() || (mFragment.isAdded() && isVisibleToUser && !mIsFirstVisible)) {
            dispatch(isVisibleToUser);
        }
    }

    void onDestroyView() {
        mIsFirstVisible = true;
    }

    private static boolean isShown(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    private void dispatch(boolean visible) {
        if (visible == mIsSupportVisible) {
            return;
        }
        if (visible) {
            Fragment parent = mFragment.getParentFragment();
            // A child cannot become visible while its SupportFragment parent is not; the parent's
            // own dispatch brings the child in later.
            if (parent instanceof SupportFragment && !((SupportFragment) parent).isSupportVisible()) {
                return;
            }
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                mFragment.onLazyInitView(mSaveInstanceState);
                SupportLifecycleDelegate.dispatchLazyInitView(mFragment, mSaveInstanceState);
            }
            mFragment.onSupportVisible();
            SupportLifecycleDelegate.dispatchSupportVisible(mFragment);
        } else {
            mFragment.onSupportInvisible();
            SupportLifecycleDelegate.dispatchSupportInvisible(mFragment);
        }
        if (mFragment.isAdded()) {
            List<Fragment> children = mFragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof SupportFragment && isShown(child)) {
                    ((SupportFragment) child).getVisibleDelegate().dispatchFromParent(visible);
                }
            }
        }
    }

    private void dispatchFromParent(boolean visible) {
        // A parent turning invisible always hides the child; turning visible shows it only if the
        // child is resumed.
        if (!visible || mFragment.isResumed()) {
            dispatch(visible);
        }
    }
}
