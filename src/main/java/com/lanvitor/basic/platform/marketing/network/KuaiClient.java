/*
 * Fetches an OpeningDesc from the "huaguo" host and spreads it across static state. It stores both
 * jump links in this class's static fields and both auth flags in ShareParams. Only after that
 * does it notify the optional callback.
 */
package com.lanvitor.basic.platform.marketing.network;

import com.lanvitor.basic.platform.marketing.bean.OpeningDesc;
import com.lanvitor.basic.platform.marketing.network.api.KuaiCiAPI;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;

public class KuaiClient {

    /**
     * The field has the same name as its type. Later references to KuaiCiAPI in this class
     * therefore mean the field.
     */
    private static KuaiCiAPI KuaiCiAPI;

    private static void createClient() {
        if (KuaiCiAPI == null) {
            KuaiCiAPI = RetrofitFactory.getKuaiInstance().create(KuaiCiAPI.class);
        }
    }

    /**
     * Overwritten on each successful non-null response, and null before the first one.
     */
    public static String dyJumpLink;
    public static String ksJumpLink;

    public static void goShareUnlockUrl(final DataCallback<OpeningDesc> callback) {
        createClient();
        KuaiCiAPI.getOpeningDesc().enqueue(new StandSCallback<OpeningDesc>() {
            @Override
            protected void onSuccess(OpeningDesc response) {
                // A null body returns without calling the callback. Earlier links and flags are
                // left as they were.
                if (response == null) {
                    return;
                }
                dyJumpLink = response.getDyJumpLink();
                ksJumpLink = response.getKsJumpLink();
                // The flags are stored before the callback runs, so the callback already sees the
                // new values.
                ShareParams.setHasDyAuth(response.isHasDyAuth());
                ShareParams.setHasKsAuth(response.isHasKsAuth());
                // A null callback is allowed. The request then only updates the static state.
                if (callback != null) {
                    callback.onSuccess(response);
                }

            }

            @Override
            protected void onFailed(ResponseError e) {
                if (callback != null) {
                    callback.onFailure("请求失败", e);
                }
            }
        });
    }
}
