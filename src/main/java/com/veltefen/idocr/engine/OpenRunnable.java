/*
 * Captures an EidOpenManager, a Context and the strong-download flag, the last two being inputs
 * that openEid also takes, so the work can run off the caller's thread. run() dispatches with only
 * the receiver, bracketed by the instrumentation hooks.
 */
package com.veltefen.idocr.engine;

import android.content.Context;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class OpenRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Holding the Context keeps it reachable for as long as the task is; an Activity passed here
     * stays alive until the task is released.
     */
    public final Context context;
    public final EidOpenManager manager;
    public final boolean useStrongRKDownload;

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 293, 1691373979974L});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public OpenRunnable(EidOpenManager manager, Context context, boolean useStrongRKDownload) {
        this.manager = manager;
        this.context = context;
        this.useStrongRKDownload = useStrongRKDownload;
    }
}
