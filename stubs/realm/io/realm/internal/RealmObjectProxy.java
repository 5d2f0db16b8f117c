package io.realm.internal;

/**
 * Part of the Realm stand-in (see io.realm.Realm): the interface of Realm's generated managed
 * proxies. The stand-in makes no proxies, so models are never instances of it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
