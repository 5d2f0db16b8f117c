/*
 * Serves dictionary data from one of two sources: a custom data action built by a statically
 * registered factory, or, when no factory is registered, a Realm-backed source. Every getINSTANCE
 * call builds a new object, and the factory is read only in the constructor, so registeDataAction
 * must run before getINSTANCE for the custom source to be used. Teardown destroys the custom
 * source, if any, then closes the Realm source.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import java.util.List;

/**
 * {@link IFCDataAction}
 */
@SuppressWarnings("ALL")
public class FCViewDataActionIMP implements IFCDataAction{

    private static IFCDataActionFactory sIFCDataActionProxyFactory = null;

    public static FCViewDataActionIMP getINSTANCE() {
        return new FCViewDataActionIMP();
    }

    private final ViewRealmInterface mRealmDataProxy;
    private final IFCDataAction mIFCDataActionInstance;

    private FCViewDataActionIMP() {
        this.mRealmDataProxy = new FCRealmActionIMP();
        mIFCDataActionInstance = sIFCDataActionProxyFactory == null ? null : sIFCDataActionProxyFactory.createCustomDataAction();
    }

    public static void registeDataAction(IFCDataActionFactory sIFCDataActionProxyFactory) {
        FCViewDataActionIMP.sIFCDataActionProxyFactory = sIFCDataActionProxyFactory;
    }

    @Override
    public List<DictModel> getDictDataByType(DictType type) {
        if (mIFCDataActionInstance != null) {
            return mIFCDataActionInstance.getDictDataByType(type);
        }
        // When a custom source exists this line is never reached, so the Realm is never opened and
        // realmClose in dataInstanceDestroy does nothing.
        return mRealmDataProxy.getDict(type);
    }

    @Override
    public void dataInstanceDestroy() {
        if (mIFCDataActionInstance != null) {
            mIFCDataActionInstance.dataInstanceDestroy();
        }
        mRealmDataProxy.realmClose();
    }
}
