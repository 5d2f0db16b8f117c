/*
 * Holds a wallet and one URL so that opening the URL can be scheduled separately from building it.
 * run() passes only the receiver to the wrapper, between the instrumentation hooks.
 */
package com.veltefen.idocr.engine;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class UrlOpenRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final HuaweiWalletEid wallet;
    public final String url;

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 229, Long.valueOf(1691373979910L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * The URL is stored as given and is final, so any change means building a new task.
     */
    public UrlOpenRunnable(HuaweiWalletEid wallet, String url) {
        this.wallet = wallet;
        this.url = url;
    }
}
