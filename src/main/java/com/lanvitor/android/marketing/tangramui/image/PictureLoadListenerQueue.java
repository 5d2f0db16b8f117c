/*
 * Waits for a group of picture loads and calls one final callback when every one of them has
 * finished. Each newListener call adds a callback to the pending list, and its
 * onPictureSetFinished removes it; when the list becomes empty, the final callback runs once and
 * is cleared. All listeners must be created before any of them can report, or the final callback
 * fires after only the first part of the group.
 */
package com.lanvitor.android.marketing.tangramui.image;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>图片状态监听队列</p>
 * 要监听的对象放到PictureStateCallBack参数里面
 */
public class PictureLoadListenerQueue {
    /**
     * 是否有图片失败了
     */
    private boolean isFailed;
    /**
     * 监听器列表
     */
    private final List<PictureStateCallBack> listeners = new ArrayList<>();
    /**
     * 最终状态回调
     */
    private PictureStateCallBack finalCallback;

    /**
     * Returns the live pending list, not a copy.
     */
    public List<PictureStateCallBack> getListeners() {
        return listeners;
    }

    public PictureLoadListenerQueue(PictureStateCallBack callback) {
        finalCallback = callback;
    }

    /**
     * 设置新的监听器
     */
    public PictureLoadListenerQueue.PictureStateCallBack newListener() {

        PictureStateCallBack callBack = new PictureStateCallBack() {
            @Override
            public void onPictureSetFinished() {
                // Passes the anonymous instance itself, so removal targets exactly this listener.
                callback(this);
            }
        };
        listeners.add(callBack);

        return callBack;
    }

    private synchronized void callback(PictureStateCallBack listener) {
        listeners.remove(listener);
        // Clearing finalCallback after the call makes it fire at most once, even if more listeners
        // are created and finish later; if no listener is ever created, it never fires.
        if (listeners.size() == 0 && finalCallback != null) {
            finalCallback.onPictureSetFinished();
            finalCallback = null;
        }
    }

    /**
     * 队列控制器接口
     */
    public interface PictureStateCallBack {
        void onPictureSetFinished();
    }
}
