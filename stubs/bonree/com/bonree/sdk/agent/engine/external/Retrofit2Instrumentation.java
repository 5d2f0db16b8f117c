// Stand-in for the Bonree APM agent (not served by any registry): the woven call enqueues the call.
package com.bonree.sdk.agent.engine.external;

import retrofit2.Call;
import retrofit2.Callback;

public class Retrofit2Instrumentation {
    public static <T> void enqueue(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }
}
