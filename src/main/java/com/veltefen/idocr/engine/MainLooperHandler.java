/*
 * Forwards each message to the wrapper on behalf of a wallet reference, between the
 * instrumentation hooks. The wallet constructs it with the main looper, so handleMessage runs on
 * the UI thread.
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
public class MainLooperHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final HuaweiWalletEid wallet;

    public MainLooperHandler(HuaweiWalletEid wallet, Looper looper) {
        // The looper is passed explicitly, so the handler does not bind to whichever thread
        // constructs it.
        super(looper);
        this.wallet = wallet;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, message, 227, Long.valueOf(1691373979908L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
