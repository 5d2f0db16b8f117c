/*
 * Captures everything one card read needs so it can run later on whatever thread executes it: a
 * card reader, a result callback, user PIN and user DID strings, a URL and a download flag. run()
 * passes only the receiver to the wrapper under a fixed index, so the body works from these final
 * fields rather than from arguments.
 */
package com.veltefen.idocr.engine;

import com.veltefen.idocr.sdk.listener.VelteFenReadCardCallBack;
import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class CardReadRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final VelteFenReadCardCallBack velteFenReadCardCallBack;
    public final CardReader cardReader;
    public final String url;
    public final boolean useStrongRKDownload;
    public final String userDid;
    public final String userPin;

    @Override // java.lang.Runnable
    public void run() {
        // The instrumentation hooks run before and after the wrapped body. There is no finally
        // block, so an exception from the wrapper call leaves the closing hook unrun.
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 172, Long.valueOf(1691373979853L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Arguments arrive in the order pin, did, url, flag, which differs from the field declaration
     * order. The pin and did are both strings, so swapping them still compiles. Every field is
     * final, so the values are fixed once the task is built.
     */
    public CardReadRunnable(CardReader cardReader, VelteFenReadCardCallBack velteFenReadCardCallBack, String userPin, String userDid, String url, boolean useStrongRKDownload) {
        this.cardReader = cardReader;
        this.velteFenReadCardCallBack = velteFenReadCardCallBack;
        this.userPin = userPin;
        this.userDid = userDid;
        this.url = url;
        this.useStrongRKDownload = useStrongRKDownload;
    }
}
