/*
 * Package-private, so only code in this package creates it; it passes the Gson and adapter
 * straight to the superclass.
 */
package com.lanvitor.fengche.fcnetwork.adapter.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

class StandGsonRequestBodyConverter<T> extends com.lanvitor.fengche.fcmnetwork.adapter.retrofit.StandGsonRequestBodyConverter<T> {
    StandGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        super(gson, adapter);
    }
}
