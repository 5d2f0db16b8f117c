/*
 * Metadata of one registered method as the generated collection classes build it: modifiers,
 * ordered parameter descriptions, return type, name, declaring class and annotations.
 */
package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Description of an annotated method; invoke calls it through the generated MethodInvoke.
 */
public interface MethodDesc {

    int modifier();

    /**
     * The order follows the method's parameters, and invoke expects its params in the same order.
     */
    List<ParamDesc> arguments();

    Type returnType();

    String methodName();

    Class declareRealClazz();

    <T extends Annotation> T annotation(Class<T> tClass);

    List<Class> annotationClasses();

    Object invoke(Object... params);

    /**
     * One parameter's generic type and annotations, for example the InitContext marker on setup's
     * Context parameter.
     */
    interface ParamDesc {
        Type type();

        <T extends Annotation> T annotation(Class<T> tClass);

        List<Class> annotationClasses();
    }

    /**
     * Implemented by generated code: calls the described method with the given arguments.
     */
    interface MethodInvoke {
        Object invoke(Object... params);
    }
}
