/*
 * Lazily opens the default Realm once per instance and keeps it for reuse. Dictionary queries are
 * served from it, filtered by type and sorted by dindex. realmClose releases it, and a later
 * getRealm opens a fresh one.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import io.realm.Realm;

import java.util.List;

/**
 * {@link ViewRealmInterface}
 */

public class FCRealmActionIMP implements ViewRealmInterface {
    private Realm mRealmInstance = null;

    @Override
    public Realm getRealm() {
        if (mRealmInstance == null) {
            mRealmInstance = Realm.getDefaultInstance();
        }
        return mRealmInstance;
    }

    @Override
    public List<DictModel> getDict(DictType type) {
        // The returned RealmResults stay bound to the held Realm, so they must not be read after
        // realmClose has closed it.
        return getRealm().where(DictModel.class).equalTo("type", type.toString())
                .findAll().sort("dindex");
    }

    @Override
    public void realmClose() {
        if (mRealmInstance != null) {
            mRealmInstance.close();
            mRealmInstance = null;
        }
    }
}
