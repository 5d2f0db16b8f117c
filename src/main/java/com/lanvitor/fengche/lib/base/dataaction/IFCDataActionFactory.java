/*
 * Creates a data action on demand, so the dictionary source can be replaced.
 */
package com.lanvitor.fengche.lib.base.dataaction;

/**
 * Makes the data action that replaces the Realm lookup (see FCViewDataActionIMP.registeDataAction).
 */
public interface IFCDataActionFactory {
    IFCDataAction createCustomDataAction();
}
