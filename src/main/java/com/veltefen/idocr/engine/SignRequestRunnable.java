/*
 * Holds a wallet, a URL, an eID sign token and an access token for one request to run on another
 * thread. run() hands only itself to the wrapper, so these final fields are the request's whole
 * input.
 */
package com.veltefen.idocr.engine;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class SignRequestRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final String accessToken;
    public final String eidSignToken;
    public final HuaweiWalletEid wallet;
    public final String url;

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 231, Long.valueOf(1691373979912L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Arguments arrive as wallet, url, sign token, access token. The two tokens are both strings,
     * so swapping them still compiles.
     */
    public SignRequestRunnable(HuaweiWalletEid wallet, String url, String eidSignToken, String accessToken) {
        this.wallet = wallet;
        this.url = url;
        this.eidSignToken = eidSignToken;
        this.accessToken = accessToken;
    }
}
