/*
 * Read-only view of one registered annotated class. It exposes one level of its class hierarchy, a
 * single annotation looked up by type, and the types of all annotations it carries.
 */
package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Description of an annotated class, as registered by the generated collection classes.
 */
public interface ClassDesc {

    ClassStruct clazz();

    <T extends Annotation> T annotation(Class<T> clazz);

    List<Class> annotationClasses();

    /**
     * One level of the class hierarchy.
     */
    interface ClassStruct {
        Class realClass();

        ClassStruct supers();

        List<Class> interfaces();

        boolean extend(Class clazz);
    }
}
