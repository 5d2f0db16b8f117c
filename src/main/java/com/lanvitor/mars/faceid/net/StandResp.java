package com.lanvitor.mars.faceid.net;

/**
 * The servers' standard envelope, as the SDK's network module reads it.
 */
public class StandResp<T> extends com.lanvitor.android.sdk.network.retrofit.StandResp<T> {
}
