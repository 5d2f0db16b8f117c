package com.lanvitor.android.annotation.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
* Annotation Framework Entry point
*
*/
public final class Nara {

  static {
    // Loading this class runs its static initializer, which has to register the collected classes,
    // methods and fields before any finder lists them.
    try {
      long start = System.currentTimeMillis();
      Class.forName("com.lanvitor.android.annotation.core." + "CompilerCollection$AnnotationClassInit");
      long end = System.currentTimeMillis();
      Log.i("lanvitor", "init annotated class with time(" + (end - start) + "ms)");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void addComparatorFactory(ComparatorFactory factory) {
    ComparatorFactoryManager.getInstance().addFactory(factory);
  }

  public static List<String> classGroups() {
    return AnnotateClassCollector.getInstance().getClassGroupNameList();
  }

  public static List<String> methodGroups() {
    return AnnotateMethodCollector.getInstance().getClassGroupNameList();
  }

  public static List<String> fieldGroups() {
    return AnnotateFieldCollector.getInstance().getFieldGroupNameList();
  }

  public static ClassFinder findClass(Class groupType) {
    return new ClassFinder(groupType);
  }

  public static MethodFinder findMethod(Class groupType) {
    return new MethodFinder(groupType);
  }

  public static FieldFinder findField(Class groupType) {
    return new FieldFinder(groupType);
  }

  /**
   * Builds a class query. Each with-call replaces its earlier value, and filters add up.
   */
  public static final class ClassFinder extends BaseFinder<ClassDesc> {
    Class[] classes = new Class[]{};

    ClassFinder(Class groupType) {
      super(groupType);
    }

    /**
     * Replaces any earlier classes instead of adding to them.
     */
    public ClassFinder withExtends(Class... clazz) {
      classes = clazz;
      return this;
    }

    /**
     * Overridden so chained calls keep returning ClassFinder instead of BaseFinder.
     */
    public ClassFinder withAnnotations(Class... annotationList) {
      super.withAnnotations(annotationList);
      return this;
    }

    public ClassFinder filter(AnnotationFilter<ClassDesc> annotationFilter) {
      super.filter(annotationFilter);
      return this;
    }

    public List<ClassDesc> list() {
      return AnnotateClassCollector.getInstance().getClassList(clazz, classes, annotations, filters);
    }
  }

  public static final class MethodFinder  extends BaseFinder<MethodDesc> {
    MethodFinder(Class groupType) {
      super(groupType);
    }

    public MethodFinder withAnnotations(Class... annotationList) {
      super.withAnnotations(annotationList);
      return this;
    }

    public MethodFinder filter(AnnotationFilter<MethodDesc> annotationFilter) {
      super.filter(annotationFilter);
      return this;
    }

    public List<MethodDesc> list() {
      return AnnotateMethodCollector.getInstance().getMethodList(clazz, annotations, filters);
    }
  }

  public static final class FieldFinder  extends BaseFinder<FieldDesc> {
    FieldFinder(Class groupType) {
      super(groupType);
    }

    public FieldFinder withAnnotations(Class... annotationList) {
      super.withAnnotations(annotationList);
      return this;
    }

    public FieldFinder filter(AnnotationFilter<FieldDesc> annotationFilter) {
      super.filter(annotationFilter);
      return this;
    }

    public List<FieldDesc> list() {
      return AnnotateFieldCollector.getInstance().getFieldList(clazz, annotations, filters);
    }
  }

  static abstract class BaseFinder<T> {
    Class[] annotations = new Class[]{};
    Class clazz;
    List<AnnotationFilter<T>> filters = new ArrayList<>();

    BaseFinder(Class groupType) {
      // Every finder needs a group, because the collectors look up entries by it.
      if (groupType == null) {
        throw new IllegalArgumentException("ClassFinder group can't be null");
      }
      this.clazz = groupType;
    }

    abstract List<T> list();

    /**
     * A null argument keeps the previous annotations. Otherwise the new array replaces them
     * entirely.
     */
    protected BaseFinder withAnnotations(Class... annotationList) {
      if (annotationList != null) {
        annotations = annotationList;
      }
      return this;
    }

    /**
     * Filters add up in call order, and a null filter is rejected immediately.
     */
    protected BaseFinder filter(AnnotationFilter<T> annotationFilter) {
      if (annotationFilter == null) {
        throw new IllegalArgumentException("filter can't be null");
      }
      filters.add(annotationFilter);
      return this;
    }
  }
}
