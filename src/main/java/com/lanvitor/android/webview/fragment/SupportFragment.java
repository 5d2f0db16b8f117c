package com.lanvitor.android.webview.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

/**
 * Base fragment that forwards lifecycle, hidden and user-visible-hint events to one
 * VisibleDelegate and reports them to the tracking helpers. Subclasses override the empty
 * onSupportVisible, onSupportInvisible and onLazyInitView hooks.
 */
@NBSInstrumented
public class SupportFragment extends Fragment {
    protected Activity _mActivity;

    private VisibleDelegate mVisibleDelegate;

    /**
     * Final, so the answer always comes from the delegate and subclasses cannot replace it.
     */
    public final boolean isSupportVisible() {
        return getVisibleDelegate().isSupportVisible();
    }

    /**
     * The activity the fragment is attached to (null before onAttach); its subclasses use this name.
     */
    public final FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // _mActivity stays null until onAttach. A host whose context is not an Activity falls back
        // to getLifecycleActivity().
        if (context instanceof Activity) {
            this._mActivity = (Activity) context;
        } else {
            this._mActivity = getLifecycleActivity();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes into the same bundle after super has saved the fragment's own state.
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
        SensorsDataAutoTrackHelper.trackFragmentResume(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        getVisibleDelegate().onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);

    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag goes unchanged to the delegate first and then to both trackers.
        getVisibleDelegate().onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Set a hint to the system about whether this fragment's UI is currently visible
     * to the user. This hint defaults to true and is persistent across fragment instance
     * state save and restore.
     * <p>
     * <p>An app may set this to false to indicate that a fragment's UI is
     * scrolled out of visibility or is otherwise not directly visible to the user.
     * This may be used by the system to prioritize operations such as fragment lifecycle updates
     * or loader ordering behavior.</p>
     * <p>
     * <p>Note: This method may be called outside of the fragment lifecycle and
     * thus has no ordering guarantees with regard to fragment lifecycle method calls.</p>
     *
     * @param isVisibleToUser true if this fragment's UI is currently visible to the user (default),
     *                        false if it is not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreate, as the note above says. getVisibleDelegate builds the
        // delegate on demand, so it is never null here.
        getVisibleDelegate().setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getVisibleDelegate().onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Lazily created so every caller gets the same single instance, whichever event arrives first.
     * This includes setUserVisibleHint before onCreate.
     */
    VisibleDelegate getVisibleDelegate() {
        if (mVisibleDelegate == null) {
            mVisibleDelegate = new VisibleDelegate(this);
        }
        return mVisibleDelegate;
    }

    /**
     * Called when the fragment is visible for the users.
     */
    public void onSupportVisible() {
    }

    /**
     * Called when the fragment is invisible for the users.
     */
    public void onSupportInvisible() {
    }

    /**
     * Lazy init view.<br>
     * Called when the fragment is really visible for the users.
     *
     * @param savedInstanceState savedInstanceState
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

}
