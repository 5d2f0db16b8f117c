/*
 * Turns a byte count into a whole percent and posts it to a Handler, so progress that
 * UploadFileRequestBody reports while writing reaches the Handler's thread.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import android.os.Handler;
import android.os.Message;

/**
 * Sends upload progress to a Handler: what = percent done, arg1 = the upload's id.
 */
public class DefaultProgressListener {
    private final Handler handler;
    private final int id;

    public DefaultProgressListener(Handler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    public void onProgress(long written, long total) {
        // A total of zero or less is skipped, because it would divide by zero or give a
        // meaningless percent. A missing handler has nowhere to send.
        if (handler == null || total <= 0) {
            return;
        }
        // Writing 4096 of 8192 bytes gives what = 50. Message.obtain sets the handler as the
        // target, so sendMessage delivers the message to that handler.
        Message message = Message.obtain(handler, (int) (written * 100 / total));
        message.arg1 = id;
        handler.sendMessage(message);
    }
}
