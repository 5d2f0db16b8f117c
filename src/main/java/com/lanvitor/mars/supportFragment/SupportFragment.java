/*
 * Base fragment that forwards its lifecycle and visibility events to a lazily created
 * VisibleDelegate and reports them to two analytics helpers. Each override calls super first, then
 * the delegate, then the trackers. Subclasses override onLazyInitView, onSupportVisible and
 * onSupportInvisible, which are empty here.
 */
package com.lanvitor.mars.supportFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class SupportFragment extends Fragment {
    /**
     * Host activity captured in onAttach; it is set whether or not the attached context is itself
     * an Activity.
     */
    protected Activity _mActivity;
    private VisibleDelegate mVisibleDelegate;

    /**************完整生命周期的Fragment的可见事件监听*********************/
    public final boolean isSupportVisible() {
        // Goes through getVisibleDelegate, so the delegate is created on demand if this is called
        // before onCreate.
        return getVisibleDelegate().isSupportVisible();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            _mActivity = (Activity) context;
        } else {
            // When the context is not an Activity, the activity is taken from getLifecycleActivity
            // instead.
            _mActivity = getLifecycleActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate receives the same bundle after super has written to it.
        getVisibleDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVisibleDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getVisibleDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getVisibleDelegate().onResume();
        // On resume only the Sensors helper is notified; pause, hidden changes and visible-hint
        // changes go to both helpers.
        SensorsDataAutoTrackHelper.trackFragmentResume(SupportFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getVisibleDelegate().onPause();
        FragmentTrackHelper.trackFragmentPause(SupportFragment.this);
        SensorsDataAutoTrackHelper.trackFragmentPause(SupportFragment.this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getVisibleDelegate().onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(SupportFragment.this,hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(SupportFragment.this,hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getVisibleDelegate().setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(SupportFragment.this,isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(SupportFragment.this,isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getVisibleDelegate().onDestroyView();
    }

    VisibleDelegate getVisibleDelegate() {
        // Created on first use by whichever lifecycle or query method asks first, then reused.
        if (mVisibleDelegate == null) {
            mVisibleDelegate = new VisibleDelegate(this);
        }
        return mVisibleDelegate;
    }
    /**
     * 懒加载实现
     * @param savedInstanceState
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }
    /**
     * 再次显示
     */
    public void onSupportVisible() {
    }
    /**
     * 不显示
     */
    public void onSupportInvisible() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view-created event bypasses the delegate and goes only to the two trackers.
        FragmentTrackHelper.onFragmentViewCreated(SupportFragment.this,view,savedInstanceState);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(SupportFragment.this,view,savedInstanceState);
    }
}
