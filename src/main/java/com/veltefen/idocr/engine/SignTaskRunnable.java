/*
 * Wraps a SignEngine so its work can be given to an executor or a thread. run() hands only the
 * receiver to the wrapper, between the instrumentation hooks, so the engine is reached through the
 * final field.
 */
package com.veltefen.idocr.engine;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class SignTaskRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final SignEngine signEngine;

    public SignTaskRunnable(SignEngine signEngine) {
        this.signEngine = signEngine;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 112, Long.valueOf(1691373979793L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
