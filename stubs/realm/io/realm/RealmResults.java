// Stand-in for Realm Java 4.x (not served; 10.x needs a native library this host cannot load): objects kept in memory.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Part of the Realm stand-in (see {@link Realm}): the rows a query found.
 */
public class RealmResults<E> extends ArrayList<E> {

    /**
     * Being an ArrayList, these results accept add and remove; Realm's RealmResults reject such
     * changes with UnsupportedOperationException.
     */
    RealmResults(Collection<E> rows) {
        super(rows);
    }

    /**
     * A copy ordered by the field, ascending; nulls first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(final String fieldName) {
        RealmResults<E> sorted = new RealmResults<>(this);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) fieldValue(a, fieldName);
                Comparable y = (Comparable) fieldValue(b, fieldName);
                if (x == null || y == null) {
                    return x == y ? 0 : x == null ? -1 : 1;
                }
                return x.compareTo(y);
            }
        });
        return sorted;
    }

    static Object fieldValue(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + row.getClass());
    }
}
