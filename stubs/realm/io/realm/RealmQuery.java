// Stand-in for Realm Java 4.x (not served; 10.x needs a native library this host cannot load): objects kept in memory.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Realm stand-in (see {@link Realm}): filters the rows it was given by field value.
 */
public class RealmQuery<E> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            Object v = RealmResults.fieldValue(row, fieldName);
            if (value == null ? v == null : value.equals(v)) {
                kept.add(row);
            }
        }
        rows.clear();
        rows.addAll(kept);
        return this;
    }

    public RealmResults<E> findAll() {
        // A fixed list here; Realm's results are live and follow later writes.
        return new RealmResults<>(rows);
    }
}
