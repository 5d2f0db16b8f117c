/*
 * Does the same job as the activity registry, but for fragments. One singleton accepts fragment
 * lifecycle proxies through getReInstance and, through getProxyInstance, forwards each fragment
 * callback to all of them in registration order. Activity proxies are ignored here, and
 * registering one returns null. The callbacks carry no fragment reference, so a proxy cannot tell
 * from the arguments which fragment raised the event.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentLifeIMP implements LifeCycleRegisterAction, FragmentLifeCycleProxy {
    private final static FragmentLifeIMP INSTANCE = new FragmentLifeIMP();

    public static LifeCycleRegisterAction getReInstance() {
        return INSTANCE;
    }

    public static FragmentLifeCycleProxy getProxyInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are allowed, and unregisterProxy removes only the first matching entry.
     */
    private ArrayList<FragmentLifeCycleProxy> mCycleProxies;

    private FragmentLifeIMP() {
        mCycleProxies = new ArrayList<>();
    }

    @Override
    public ActivityLifeCycleProxy registerProxy(ActivityLifeCycleProxy proxy) {
        // Returns null, not the argument.
        return null;
    }

    @Override
    public void unregisterProxy(ActivityLifeCycleProxy proxy) {

    }

    @Override
    public FragmentLifeCycleProxy registerProxy(FragmentLifeCycleProxy proxy) {
        mCycleProxies.add(proxy);
        return proxy;
    }

    @Override
    public void unregisterProxy(FragmentLifeCycleProxy proxy) {
        mCycleProxies.remove(proxy);
    }

    @Override
    public void onAttach(Context context) {
        // Unlike the activity registry there is no empty check, but looping over an empty list
        // does nothing anyway. Changing registrations from inside a callback throws
        // ConcurrentModificationException.
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onAttach(context);
        }
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onStart();
        }
    }

    @Override
    public void onResume() {
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onResume();
        }
    }

    @Override
    public void onPause() {
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onPause();
        }
    }

    @Override
    public void onStop() {
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        for (FragmentLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onDestroy();
        }
    }
}
