/*
 * Returns the Class object for android Context and holds nothing else.
 */
package com.lanvitor.android.sdk.proxy;

import android.content.Context;

/**
* Annotation Processor Generate type holder of the socket_proxy initialiser
*/
public class CompilerCollection$AdaptableClass1542883090485_3 {

  public static Class getClazz() {
    return Context.class;
  }
}
