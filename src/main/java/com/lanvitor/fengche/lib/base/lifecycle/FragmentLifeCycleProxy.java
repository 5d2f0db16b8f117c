/*
 * Hooks for each fragment lifecycle step; unlike the activity hooks they get no fragment
 * reference, and onCreateView gets the inflation arguments but returns no view.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Hooks that FCBaseFragment calls at each step of its lifecycle.
 */
public interface FragmentLifeCycleProxy {
    void onAttach(Context context);

    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
