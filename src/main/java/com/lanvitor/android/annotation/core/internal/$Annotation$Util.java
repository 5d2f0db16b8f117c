/*
 * Null-aware equality that generated annotation classes use to compare member values.
 */
package com.lanvitor.android.annotation.core.internal;

/**
 * Helpers of the generated annotation implementations.
 */
public final class $Annotation$Util {

  private $Annotation$Util() {
  }

  public static boolean objectEquals(Object a, Object b) {
    // Two nulls are equal, and null never equals a non-null value.
    return a == null ? b == null : a.equals(b);
  }
}
