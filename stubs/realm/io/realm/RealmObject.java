package io.realm;

/**
 * Part of the Realm stand-in (see {@link Realm}): the base class of the models.
 */
public abstract class RealmObject {
}
