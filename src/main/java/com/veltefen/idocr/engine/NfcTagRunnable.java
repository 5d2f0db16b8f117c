/*
 * Captures a card reader, a discovered NFC tag, a PIN, a URL and an extra string so the tag can be
 * processed on another thread. run() gives the wrapper only the receiver, so the body reads these
 * final fields.
 */
package com.veltefen.idocr.engine;

import android.nfc.Tag;

import com.netease.nis.sdkwrapper.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class NfcTagRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final CardReader cardReader;
    public final Tag tag;
    public final String url;
    public final String extra;
    public final String userPin;

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Utils.rL(new Object[]{this, 177, Long.valueOf(1691373979858L)});
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * An android.nfc.Tag is usable only while the card stays in range, so this task should run
     * soon after the tag is discovered. Arguments arrive as pin, url, extra, three strings that
     * compile in any order.
     */
    public NfcTagRunnable(CardReader cardReader, Tag tag, String userPin, String url, String extra) {
        this.cardReader = cardReader;
        this.tag = tag;
        this.userPin = userPin;
        this.url = url;
        this.extra = extra;
    }
}
