/*
 * Thin delegates to Gson's internal type utilities, so callers in this package use them without
 * importing the Gson internal package.
 */
package com.lanvitor.android.annotation.core.internal;

import java.lang.reflect.Type;

/**
 * Type helpers for NaraTypeToken, handed on to Gson's own.
 */
public final class $Gson$Types {

  private $Gson$Types() {
  }

  public static Type canonicalize(Type type) {
    // Returns a type that is equal in meaning to the input, built from Gson's serializable type
    // implementations.
    return com.google.gson.internal.$Gson$Types.canonicalize(type);
  }

  public static Class<?> getRawType(Type type) {
    // For a parameterized type such as List<String>, this gives List.
    return com.google.gson.internal.$Gson$Types.getRawType(type);
  }

  public static boolean equals(Type a, Type b) {
    // Compares the structure of the two types rather than their object identity.
    return com.google.gson.internal.$Gson$Types.equals(a, b);
  }

  public static String typeToString(Type type) {
    return com.google.gson.internal.$Gson$Types.typeToString(type);
  }
}
