/*
 * Main-looper handler owned by EidOpenManager. It keeps the manager and forwards each message to
 * the wrapper inside the instrumentation hooks. Messages sent to it from any thread are therefore
 * handled on the looper's thread.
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
public class OpenStatusHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final EidOpenManager manager;

    public OpenStatusHandler(EidOpenManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, message, 288, Long.valueOf(1691373979969L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
