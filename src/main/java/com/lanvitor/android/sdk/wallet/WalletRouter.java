/*
 * Answers the route's isEnterprise query by asking the wallet pay service, then passes one boolean
 * to the router callback for the given id. Success and failure both end in answer, with a map
 * holding the single key "isEnterprise".
 */
package com.lanvitor.android.sdk.wallet;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * Route "myWallet": isEnterprise answers {"isEnterprise": bool}, false when the server cannot say.
 */
public final class WalletRouter {

    public static void isEnterprise(final int routerId) {
        ServiceAccessor.getWalletSpayService().isEnterprise().enqueue(new AbsCallback<JsonObject>() {
            @Override
            public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response) {
                // The base onResponse has an empty body, so this call does nothing now.
                super.onResponse(call, response);
                JsonObject data = response.body().getData();
                // A missing data object or a missing key gives false; data {"isEnterprise": true}
                // gives true.
                answer(routerId, data != null && data.has("isEnterprise") && data.get("isEnterprise").getAsBoolean());
            }

            @Override
            public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {
                // Network errors and business failures are both reported as false, not as an
                // error.
                answer(routerId, false);
            }
        });
    }

    private static void answer(int routerId, boolean isEnterprise) {
        Router.invokeCallback(routerId, Collections.singletonMap("isEnterprise", isEnterprise));
    }

    private WalletRouter() {
    }
}
