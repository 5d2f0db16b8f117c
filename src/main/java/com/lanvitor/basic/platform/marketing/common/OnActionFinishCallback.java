/*
 * Finish callback whose onFinish does nothing unless a subclass overrides it.
 */
package com.lanvitor.basic.platform.marketing.common;

import java.util.Map;

public abstract class OnActionFinishCallback {

    public void onFinish(Map<String, Object> params) {

    }

}
