package com.lanvitor.mars.jpush;

import java.util.Map;

/**
 * 弹窗分发接口
 */
public interface PopupDispatcher {

    void dispatch(String action, Map<String, Object> params);
}
