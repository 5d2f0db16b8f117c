/*
 * Exposes the Realm instance, lookups of dictionary entries by type, and realmClose, which ends
 * the use of that Realm.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import io.realm.Realm;

import java.util.List;

/**
 * The dictionaries as Realm stores them.
 */
public interface ViewRealmInterface {
    Realm getRealm();

    List<DictModel> getDict(DictType type);

    void realmClose();
}
