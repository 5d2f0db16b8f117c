/*
 * Calls ProxySDK.setup from an untyped argument array and returns null, since setup returns
 * nothing.
 */
package com.lanvitor.android.sdk.proxy;

import android.content.Context;

import com.lanvitor.android.annotation.core.MethodDesc;

/**
* Annotation Processor Generate invoker of ProxySDK.setup
*/
public class CompilerCollection$AdaptableClass1542883090485_6 implements MethodDesc.MethodInvoke {

  @Override
  public Object invoke(Object... params) {
    // Order must match setup's parameters. A wrong type throws ClassCastException; fewer than
    // seven arguments throw ArrayIndexOutOfBoundsException.
    ProxySDK.setup((String) params[0], (String) params[1], (String) params[2], (TokenGetter) params[3],
            (String) params[4], (String) params[5], (Context) params[6]);
    return null;
  }
}
