/*
 * Exposes Gson's internal null check in this package. It returns obj, or throws
 * NullPointerException when obj is null.
 */
package com.lanvitor.android.annotation.core.internal;

public final class $Gson$Preconditions {

  private $Gson$Preconditions() {
  }

  public static <T> T checkNotNull(T obj) {
    return com.google.gson.internal.$Gson$Preconditions.checkNotNull(obj);
  }
}
