// Stand-in for Realm Java 4.x (not served; 10.x needs a native library this host cannot load): objects kept in memory.
package io.realm;

/**
 * Part of the Realm stand-in (see {@link Realm}): the base class of the models.
 */
public abstract class RealmObject {
}
