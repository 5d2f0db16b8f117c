// Stand-in for Realm Java 4.x (not served; 10.x needs a native library this host cannot load): objects kept in memory.
package io.realm.internal;

/**
 * Part of the Realm stand-in (see io.realm.Realm): the interface of Realm's generated managed
 * proxies. The stand-in makes no proxies, so models are never instances of it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
