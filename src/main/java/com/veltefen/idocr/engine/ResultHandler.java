/*
 * Handler that holds a ResultSink and passes each message, with itself as receiver, to the wrapper
 * between the instrumentation hooks.
 */
package com.veltefen.idocr.engine;

import android.os.Handler;
import android.os.Message;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class ResultHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Not final, so the sink can be replaced or set to null after construction.
     */
    public ResultSink sink;

    /**
     * Uses the no-argument Handler constructor, which binds to the constructing thread's looper
     * and throws RuntimeException on a thread without one.
     */
    public ResultHandler(ResultSink sink) {
        this.sink = sink;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, message, 279, Long.valueOf(1691373979960L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
