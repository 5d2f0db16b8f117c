/*
 * Adds and removes activity and fragment hooks; each overload is chosen by the argument's static
 * type, and registration returns a proxy.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

/**
 * Registers the lifecycle hooks of activities and fragments.
 */
public interface LifeCycleRegisterAction {
    ActivityLifeCycleProxy registerProxy(ActivityLifeCycleProxy proxy);

    FragmentLifeCycleProxy registerProxy(FragmentLifeCycleProxy proxy);

    void unregisterProxy(ActivityLifeCycleProxy proxy);

    void unregisterProxy(FragmentLifeCycleProxy proxy);
}
