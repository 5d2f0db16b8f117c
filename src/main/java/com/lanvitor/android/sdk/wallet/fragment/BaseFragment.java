/*
 * Base fragment that reports visibility and lifecycle events to two tracking helpers after the
 * framework has handled each one. Subclasses get reporting for hidden changes, pause, resume, view
 * creation and the user-visible hint without writing any code, and each override calls super
 * first.
 */
package com.lanvitor.android.sdk.wallet.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

/**
 * Package-private and abstract, so only fragments in this package can extend it.
 */
abstract class BaseFragment extends Fragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is reported only to the second helper, unlike the other callbacks here.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
