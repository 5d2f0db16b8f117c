/*
 * Null-tolerant emptiness checks in which a null collection counts as empty.
 */
package com.lanvitor.plugincenter.component_lib.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
