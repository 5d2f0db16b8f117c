/*
 * Extends RealmObject, so Realm manages its instances and persists both fields as columns.
 */
package com.lanvitor.fengche.lib.base.model.dict;

import io.realm.RealmObject;

/**
 * One dictionary entry as Realm stores it, queried by type and ordered by dindex.
 */
public class DictModel extends RealmObject {
    private String type;
    private int dindex;
}
