/*
 * Bundles a key, a payload, a nonce and a reply listener into one task whose work runs in the
 * wrapper. execute() and run() dispatch under neighbouring indices, and only run() adds the
 * instrumentation hooks, so the object can be called directly or handed to an executor. All fields
 * are public and not final, so they can be changed between construction and running.
 */
package com.veltefen.idocr.engine;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

// Method bodies run inside the protection wrapper, picked by index.
@NBSInstrumented
public class CommandTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public String key;
    public MessageCallback listener;
    public String nonce;
    public String payload;

    public CommandTask(String key, String payload, String nonce, MessageCallback listener) {
        // This empty-string default is overwritten a few lines later, so payload always ends up as
        // the argument, null included.
        this.payload = "";
        this.key = key;
        this.nonce = nonce;
        this.payload = payload;
        this.listener = listener;
    }

    public void execute() {
        // Only the receiver is passed, so any input comes from the public fields as they stand at
        // call time.
        Utils.rL(new Object[]{this, 9, Long.valueOf(1691373979690L)});
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 10, Long.valueOf(1691373979691L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
