package com.lanvitor.fengche.android.sdk.basicwebview.bridge.user;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

/** Answers the page's UserBridge event with the user's data. */
public interface UserBridge extends LogicBridge<Map<Object, Object>> {
}
