/*
 * Holds the description of one class: its hierarchy chain and its annotations keyed by annotation
 * type. ClassStructImpl forms a chain through superClass; its extend check answers supertype
 * queries using the JDK's assignability rule.
 */
package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ClassDescImpl implements ClassDesc {
    final ClassStructImpl clazz;
    final Map<Class, Annotation> annotationMap;
    final List<Class> annotationClassList;

    ClassDescImpl(ClassStructImpl clazz,
                  Map<Class, Annotation> annotationMap) {
        this.clazz = clazz;
        this.annotationMap = annotationMap;
        // The key list is taken once here, while annotationMap stays the same object; keys added
        // to the map later are returned by annotation() and annotationClasses() but are missing
        // from this list.
        this.annotationClassList = new ArrayList<>(annotationMap.keySet());
    }

    @Override
    public ClassStruct clazz() {
        return clazz;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Annotation> T annotation(Class<T> clazz) {
        // Returns null when the class lacks the requested annotation.
        if (annotationMap.containsKey(clazz)) {
            return (T) annotationMap.get(clazz);
        }
        return null;
    }

    @Override
    public List<Class> annotationClasses() {
        // Built fresh from the live map on every call, so callers may change the returned list.
        return new ArrayList(annotationMap.keySet());
    }

    @Override
    public String toString() {
        return "ClassDesc{" + "clazz=" + clazz + '}';
    }

    final static class ClassStructImpl implements ClassStruct {
        Class clazz;
        /**
         * Null at the top of the chain, where no superclass struct was linked.
         */
        ClassStructImpl superClass;
        List<Class> listInterface;

        @Override
        public Class realClass() {
            return clazz;
        }

        @Override
        public ClassStruct supers() {
            return superClass;
        }

        @Override
        public List<Class> interfaces() {
            return new ArrayList<>(listInterface);
        }

        @Override
        public boolean extend(Class clazz) {
            // True for the class itself, any superclass and any implemented interface; for an
            // ArrayList struct, extend(List.class) is true.
            return clazz.isAssignableFrom(this.clazz);
        }

        @Override
        public String toString() {
            return "ClassStructImpl{" + "clazz=" + clazz + ", superClass=" + superClass + ", listInterface="
                    + listInterface + '}';
        }
    }

}
