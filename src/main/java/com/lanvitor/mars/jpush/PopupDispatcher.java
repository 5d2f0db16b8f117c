/*
 * Declares one callback that receives a pushed custom message, with its type and parameters, for
 * popup handling.
 */
package com.lanvitor.mars.jpush;

import java.util.Map;

import cn.jpush.android.api.CustomMessage;

/**
 * 弹窗分发接口
 */
public interface PopupDispatcher {

    void dispatch(CustomMessage customMessage, String type, Map<String, Object> params);
}
