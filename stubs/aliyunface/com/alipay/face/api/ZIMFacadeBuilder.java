/* Stand-in for the Aliyun ZIM face SDK (not served): makes the facade for a context. */
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
