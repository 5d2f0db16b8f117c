package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* Field description implementation.
*/
final class FieldDescImpl implements FieldDesc {
  /**
   * Boxed value that modifier() unboxes, so a null here throws NullPointerException on that call.
   */
  final Integer modifiers;

  final String name;
  final Class declareClazz;
  final BeanMethod beanMethod;
  final Type type;

  final Map<Class, Annotation> annotationMap;

  FieldDescImpl(Integer modifiers, String name, Class declareClazz,
                BeanMethod beanMethod, Type type, Map<Class, Annotation> annotationMap) {
    this.modifiers = modifiers;
    this.name = name;
    this.declareClazz = declareClazz;
    this.beanMethod = beanMethod;
    this.type = type;
    this.annotationMap = annotationMap;
  }

  @Override
  public int modifier() {
    return modifiers;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Class declareRealClazz() {
    return declareClazz;
  }

  @Override
  public void set(Object... params) {
    beanMethod.set(params);
  }

  /**
   * Unchecked cast. A wrong T only fails later, with ClassCastException at the caller's
   * assignment.
   */
  @Override
  public <T> T get(Object... params) {
    T object = (T)beanMethod.get(params);
    return object;
  }

  @Override
  public Type type() {
    return type;
  }

  /**
   * Returns null when the field lacks that annotation.
   */
  @Override
  public <T extends Annotation> T annotation(Class<T> tClass) {
    if(annotationMap.containsKey(tClass)) {
      return (T) annotationMap.get(tClass);
    }
    return null;
  }

  /**
   * Returns a fresh list, so changing it does not alter annotationMap.
   */
  @Override
  public List<Class> annotationClasses() {
    return new ArrayList<>(annotationMap.keySet());
  }
}
