/*
 * Builds InitContext annotation instances for generated registration code, since an annotation
 * cannot be created with new.
 */
package com.lanvitor.android.core.autoinit.annotation;

import java.lang.annotation.Annotation;

/**
 * Helper class for the {@link InitContext} annotation.
 */
public class CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitContext {

  public static Inner newAnnotation() {
    return new Inner();
  }

  public static class Inner implements InitContext {

    Inner() {
    }

    @Override
    public boolean equals(Object other) {
      // InitContext has no members, so every InitContext instance is equal to every other. A
      // constant hashCode of 0 keeps that consistent.
      return other instanceof InitContext;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
      return InitContext.class;
    }
  }

}
