package com.lanvitor.android.annotation.core;

import com.lanvitor.android.annotation.core.internal.$Gson$Preconditions;
import com.lanvitor.android.annotation.core.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
* Describes the generic type (e.g. Foo<String>) since Java doesn't
* retain generic type information at runtime. The super type token
* technique is used to get the generic type, reference from Gson.
*
*/
public class NaraTypeToken<T> {
  final Type type;
  final Class<? super T> rawType;
  final int hashCode;

  /**
   * Needs a subclass that fixes T, for example new NaraTypeToken<List<String>>(){}. Without one,
   * getSuperclassTypeParameter throws.
   */
  public NaraTypeToken() {
    this.type = getSuperclassTypeParameter(getClass());
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    // Cached because type never changes after construction.
    this.hashCode = type.hashCode();
  }

  NaraTypeToken(Type type) {
    this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.hashCode = this.type.hashCode();
  }

  /**
   * Reads only the direct superclass. A class several levels below one that fixes T throws
   * "Missing type parameter." there, and only the first type argument is used.
   */
  static Type getSuperclassTypeParameter(Class<?> subclass) {
    Type superclass = subclass.getGenericSuperclass();
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }

    ParameterizedType parameterized = (ParameterizedType) superclass;
    return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
  }

  public final Class<? super T> getRawType() {
    return rawType;
  }

  public final Type getType() {
    return type;
  }

  @Override
  public final int hashCode() {
    return this.hashCode;
  }

  /**
   * Two tokens are equal exactly when their types are equal, whichever subclass created them.
   */
  @Override
  public final boolean equals(Object o) {
    return o instanceof NaraTypeToken
            && $Gson$Types.equals(type, ((NaraTypeToken<?>) o).type);
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(type);
  }

  public static NaraTypeToken<?> get(Type type) {
    return new NaraTypeToken<Object>(type);
  }

  public static <T> NaraTypeToken<T> get(Class<T> type) {
    return new NaraTypeToken<T>(type);
  }

  public static Class<?> transform2RawType(Type type) {
    return $Gson$Types.getRawType(type);
  }
}
