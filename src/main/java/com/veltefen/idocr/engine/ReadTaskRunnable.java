/*
 * Wraps a ReadEngine so it can be given to an executor or a thread. run() passes only itself to
 * the wrapper, so the engine is reached through the final field. The instrumentation hooks open
 * and close around that call.
 */
package com.veltefen.idocr.engine;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class ReadTaskRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final ReadEngine readEngine;

    public ReadTaskRunnable(ReadEngine readEngine) {
        this.readEngine = readEngine;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 147, Long.valueOf(1691373979828L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
