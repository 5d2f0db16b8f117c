// Stand-in for Realm Java 4.x (not served; 10.x needs a native library this host cannot load): objects kept in memory.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm Java (io.realm, 4.x era): Maven Central serves no Realm of that era, and the
 * served 10.x needs its Android native library, which a JVM host cannot load. This one keeps the
 * objects of each class in memory, per process, and answers queries on them.
 */
public class Realm {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static final Realm DEFAULT = new Realm();

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        synchronized (STORE) {
            List<Object> stored = STORE.get(clazz);
            if (stored != null) {
                for (Object o : stored) {
                    rows.add(clazz.cast(o));
                }
            }
        }
        return new RealmQuery<>(rows);
    }

    /**
     * Does nothing here; in Realm, close releases the instance that getDefaultInstance handed out.
     */
    public void close() {
    }
}
