/*
 * A fragment base that inflates getContentLayout, binds it with ButterKnife and passes the saved
 * state and the view to init, all inside onCreateView.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Fragment base: shows getContentLayout(), binds it and hands it to init.
 */
public abstract class AbsBaseFragment extends Fragment {

    /**
     * Only stored here; subclasses read it and assign it through setFragmentStatus.
     */
    protected int fragmentStatus;

    protected abstract int getContentLayout();

    protected void setFragmentStatus(int status) {
        fragmentStatus = status;
    }

    protected abstract void init(Bundle savedInstanceState, View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.bind(this, view);
        // The view is passed in because getView() is still null during onCreateView;
        // savedInstanceState is null on first creation.
        init(savedInstanceState, view);
        return view;
    }

    /**
     * The activity that holds this fragment.
     */
    public FragmentActivity getLifecycleActivity() {
        // getActivity returns null while the fragment is not attached.
        return getActivity();
    }
}
