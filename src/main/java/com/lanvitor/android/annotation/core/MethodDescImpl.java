package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* Method description implementation class
*/
final class MethodDescImpl implements MethodDesc {
  final Integer modifiers;
  final List<ParamDescImpl> listArguments;
  final Type returnValue;
  final String methodName;
  final Map<Class, Annotation> annotationMap;
  final MethodInvoke invoke;
  final Class declareClazz;
  final List<Class> annotationClassList;

  /**
   * annotationMap must not be null: its keySet is read here, and that throws NullPointerException.
   */
  MethodDescImpl(Class declareClazz, Integer modifiers, List<ParamDescImpl> listArguments,
             Type returnValue, String methodName,
             Map<Class, Annotation> annotationMap, MethodInvoke invoke) {
    this.declareClazz = declareClazz;
    this.modifiers = modifiers;
    this.returnValue = returnValue;
    this.listArguments = listArguments;
    this.methodName = methodName;
    this.annotationMap = annotationMap;
    this.invoke = invoke;
    this.annotationClassList = new ArrayList<>(annotationMap.keySet());
  }

  @Override
  public int modifier() {
    return modifiers;
  }

  /**
   * Returns a copy widened to ParamDesc. Changing it leaves listArguments untouched.
   */
  @Override
  public List<ParamDesc> arguments() {
    return new ArrayList<ParamDesc>(listArguments);
  }

  @Override
  public Type returnType() {
    return returnValue;
  }

  @Override
  public String methodName() {
    return methodName;
  }

  @Override
  public Class declareRealClazz() {
    return declareClazz;
  }

  /**
   * Returns null when the method lacks that annotation.
   */
  @Override
  public <T extends Annotation> T annotation(Class<T> tClass) {
    if(annotationMap.containsKey(tClass)) {
      return (T) annotationMap.get(tClass);
    }
    return null;
  }

  @Override
  public List<Class> annotationClasses() {
    return new ArrayList<>(annotationMap.keySet());
  }

  @Override
  public Object invoke(Object... params) {
    return invoke.invoke(params);
  }

  /**
   * Leaves out invoke and annotationClassList and shows only the descriptive fields.
   */
  @Override
  public String toString() {
    return "MethodDesc{" +
            "modifiers=" + modifiers +
            ", listArguments=" + listArguments +
            ", returnValue=" + returnValue +
            ", methodName='" + methodName + '\'' +
            ", annotationMap=" + annotationMap +
            ", declareClazz=" + declareClazz +
            '}';
  }

  /**
   * Fields are assigned directly within the package. annotationMap must be set before annotation()
   * or annotationClasses() is called, or they throw NullPointerException.
   */
  static final class ParamDescImpl implements ParamDesc {
    Type type;
    Map<Class, Annotation> annotationMap;

    @Override
    public Type type() {
      return type;
    }

    @Override
    public <T extends Annotation> T annotation(Class<T> tClass) {
      if(annotationMap.containsKey(tClass)) {
        return (T) annotationMap.get(tClass);
      }
      return null;
    }

    @Override
    public List<Class> annotationClasses() {
      return new ArrayList<>(annotationMap.keySet());
    }

    @Override
    public String toString() {
      return "ParamDesc{" +
              "type=" + type +
              ", annotationMap=" + annotationMap +
              '}';
    }

  }
}
