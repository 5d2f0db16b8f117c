/*
 * Read-only metadata of one registered field: its modifiers, name, declaring class, generic type
 * and annotations. It also offers set and get, whose varargs are passed on for the implementation
 * to interpret.
 */
package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Description of an annotated field; set and get go through the generated BeanMethod.
 */
public interface FieldDesc {

    int modifier();

    String name();

    Class declareRealClazz();

    void set(Object... params);

    <T> T get(Object... params);

    Type type();

    <T extends Annotation> T annotation(Class<T> tClass);

    List<Class> annotationClasses();

    /**
     * Implemented by generated code: writes or reads the described field.
     */
    interface BeanMethod {
        void set(Object... params);

        Object get(Object... params);
    }
}
