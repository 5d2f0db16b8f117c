/*
 * Base Alipay link that gives each instance a main-thread handler and its own started background
 * HandlerThread named "ALI_PAY". Its hook methods are empty, for subclasses to override.
 */
package com.lanvitor.mars.payment.alipay;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class ALiLinkImpl implements ALiLink {

    protected Handler uiHandler;
    protected Handler workHandler;
    protected HandlerThread workHandlerThread;

    {
        // Any message delivered to this handler calls onResp with null, so overriding onResp
        // methods can receive a null response on this path.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onResp(null);
            }
        };
    }

    public ALiLinkImpl() {
        workHandlerThread = new HandlerThread("ALI_PAY");
        // The thread is started before getLooper is called, because getLooper only returns a
        // looper for a started thread and waits until it is ready.
        workHandlerThread.start();
        workHandler = new Handler(workHandlerThread.getLooper());
    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onReq(String req) {

    }

    @Override
    public void onResp(ALiResp ALiResp) {

    }
}
