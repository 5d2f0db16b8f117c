/*
 * Forwards each message to the wrapper on behalf of an EidBaseEngine. It keeps the engine given at
 * construction and passes the message with itself as receiver, between the instrumentation hooks.
 */
package com.veltefen.idocr.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class EngineHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final EidBaseEngine engine;

    public EngineHandler(EidBaseEngine engine, Looper looper) {
        // The looper decides which thread handleMessage runs on. EidBaseEngine passes the main
        // looper.
        super(looper);
        this.engine = engine;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, message, 277, Long.valueOf(1691373979958L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
