package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

/**
 * The standard answer, read by StandCallback.
 */
public class StandResp<T> extends StandResponse<String, T> {
}
