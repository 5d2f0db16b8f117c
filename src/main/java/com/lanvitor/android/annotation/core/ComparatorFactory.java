/*
 * Base for supplying comparators per kind of query. Each method returns null here, meaning no
 * order; subclasses override the ones they need.
 */
package com.lanvitor.android.annotation.core;

import java.util.Comparator;

public abstract class ComparatorFactory {

    protected Comparator<ClassDesc> productClassComparator(Class clazz,
                                                           Class[] extendClasses,
                                                           Class[] annotationClasses) {
        return null;
    }

    protected Comparator<MethodDesc> productMethodComparator(Class clazz, Class[] annotationClasses) {
        return null;
    }

    protected Comparator<FieldDesc> productFieldComparator(Class clazz, Class[] annotationClasses) {
        return null;
    }
}
