/*
 * Builds InitParam annotation instances that carry a key, for generated code that registers
 * parameter metadata. Inner holds the single value member and compares it with any InitParam
 * instance, whether built here or elsewhere.
 */
package com.lanvitor.android.core.autoinit.annotation;

import com.lanvitor.android.annotation.core.internal.$Annotation$Util;

import java.lang.annotation.Annotation;
import java.util.Objects;

/**
 * Helper class for the {@link InitParam} annotation.
 */
public class CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam {

  public static Inner newAnnotation(String value) {
    return new Inner(value);
  }

  public static class Inner implements InitParam {
    private String value;

    Inner(String value) {
      this.value = value;
    }

    @Override
    public boolean equals(Object other) {
      // The identity check is a shortcut. Otherwise any InitParam with the same value is equal,
      // including when both values are null.
      if (this == other) {
        return true;
      } else if (!(other instanceof InitParam)) {
        return false;
      } else {
        return $Annotation$Util.objectEquals(value, ((InitParam) other).value());
      }
    }

    @Override
    public int hashCode() {
      // Hashes only the one member, so two instances with the same key hash alike.
      return Objects.hash(value);
    }

    @Override
    public Class<? extends Annotation> annotationType() {
      return InitParam.class;
    }

    @Override
    public String value() {
      // May be null if newAnnotation received null.
      return value;
    }
  }

}
