/*
 * Wraps an EidOpenManager for work on another thread. run() passes only itself to the wrapper,
 * between the instrumentation hooks, so the manager is reached through the final field.
 */
package com.veltefen.idocr.engine;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class StatusRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final EidOpenManager manager;

    public StatusRunnable(EidOpenManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 295, 1691373979976L});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
