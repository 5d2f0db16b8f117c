/*
 * A Handler base that holds its target only through a WeakReference, so queued messages do not
 * keep the target alive. handleMessage unwraps the target and hands it, with the message, to the
 * subclass hook, and it drops the message once the target has been collected.
 */
package com.velvimex.core.base.modules.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
public abstract class BaseHandler<T> extends Handler {
    private static final String TAG = BaseHandler.class.getSimpleName();
    private WeakReference<T> mReference;

    public BaseHandler(T wr) {
        super();
        mReference = new WeakReference<T>(wr);
    }

    public BaseHandler(T wr, Looper mLooper) {
        super(mLooper);
        mReference = new WeakReference<T>(wr);
    }

    @Override
    public final void handleMessage(Message msg) {
        T t = mReference.get();
        if (t != null && msg != null) {
            this.handleMessage(t, msg);
        }
    }

    protected abstract void handleMessage(T t, Message msg);

    /**
     * Takes a Message from the shared pool rather than allocating a new one.
     */
    public static Message getMessage() {
        return Message.obtain();
    }
}
