package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
* Helper functions for generating desc
*/
final class Utils {

  /**
   * Arguments are typed Object, so every check happens at runtime and each bad type is reported
   * with its own message.
   */
  static Map<Class, Annotation> addAnnotation(Object object, Object clazz, Object annotationObject) {
    // A null map starts a new HashMap. Passing an existing map adds to it.
    if (object == null) {
      object = new HashMap<Class, Annotation>();
    }
    if (!(object instanceof Map)) {
      throw new IllegalArgumentException("addAnnotation()'s argument map isn't Map<Class, Annotation> type");
    }
    if (!(annotationObject instanceof Annotation)) {
      throw new IllegalArgumentException("addAnnotation()'s argument annotation isn't Annotation type");
    }
    if (!(clazz instanceof Class)) {
      throw new IllegalArgumentException("addAnnotation()'s argument clazz isn't Class type");
    }
    Map<Class, Annotation> map = (Map<Class, Annotation>) object;
    Annotation annotation = (Annotation) annotationObject;
    Class key = (Class)clazz;
    // A second annotation of the same class replaces the first.
    map.put(key, annotation);
    return map;
  }

}
