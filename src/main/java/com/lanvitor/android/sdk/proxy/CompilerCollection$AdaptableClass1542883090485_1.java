/*
 * Returns the Class object for String and holds nothing else.
 */
package com.lanvitor.android.sdk.proxy;

/**
* Annotation Processor Generate type holder of the socket_proxy initialiser
*/
public class CompilerCollection$AdaptableClass1542883090485_1 {

  public static Class getClazz() {
    return String.class;
  }
}
