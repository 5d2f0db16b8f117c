/*
 * Runs one engine command per start. The command line is built on the calling thread and executed
 * on a new thread named scmedia-cmd, and every progress report and the final result are posted to
 * the main looper. A return code of 0 means completion, and any other value goes to onError
 * unchanged.
 */
package com.lanvitor.android.sdk.scmedia.core.jni;

import android.os.Handler;
import android.os.Looper;

/**
 * A command for the media engine: the subclass builds the command line, start() runs it off the
 * main thread and reports progress (in frames), an error code or completion on the main thread.
 */
public abstract class SCCmdTask {
    /**
     * volatile because cancel may be called on one thread and read on the main thread; it
     * suppresses only the final result, since progress posts do not check it.
     */
    private volatile boolean mCanceled;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    protected abstract String generateCommand();

    protected abstract void onCancel();

    protected abstract void onError(int returnCode);

    protected abstract void onProgress(int frameIndex);

    protected abstract void onCompletion();

    public void start() {
        // generateCommand runs here on the caller's thread, before the worker starts.
        final String command = generateCommand();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int ret = SCCoreJNI.executeCommand(command, new SCCoreJNI.CmdListener() {
                    @Override
                    public void onProgress(final int frameIndex) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                SCCmdTask.this.onProgress(frameIndex);
                            }
                        });
                    }
                });
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCanceled) {
                            return;
                        }
                        if (ret == 0) {
                            onCompletion();
                        } else {
                            onError(ret);
                        }
                    }
                });
            }
        }, "scmedia-cmd").start();
    }

    /**
     * onCancel runs at once on the caller's thread. A result posted later is dropped, but one
     * already delivered is not undone.
     */
    public void cancel() {
        mCanceled = true;
        onCancel();
    }
}
