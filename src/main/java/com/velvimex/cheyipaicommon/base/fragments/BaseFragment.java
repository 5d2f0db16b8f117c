/*
 * A fragment base that inflates the layout from setLayoutResourceID, binds it with ButterKnife and
 * then runs init, all inside onCreateView.
 */
package com.velvimex.cheyipaicommon.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment base of the trade pages: shows setLayoutResourceID(), binds it, then runs init.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so getMContext returns null before the fragment is attached.
     */
    private Context mContext;

    protected abstract int setLayoutResourceID();

    protected abstract void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public Context getMContext() {
        return mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(setLayoutResourceID(), container, false);
        // Binding comes before init, so init can use the bound fields.
        ButterKnife.bind(this, view);
        // init runs before the view is returned, so getView() is still null inside init.
        init();
        return view;
    }
}
