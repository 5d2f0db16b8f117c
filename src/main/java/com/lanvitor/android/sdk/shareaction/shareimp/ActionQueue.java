/*
 * Process-wide, last-in-first-out stack of share callbacks. Channels push onto it and the answer
 * side pops from it, and every method locks the single instance.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Callbacks of the shares waiting for an answer from the other app; the latest share is first.
 */
public enum ActionQueue {
    INSTANCE;

    private final Deque<IShareActionCallBack> mWorkingQueue = new ArrayDeque<>();

    public synchronized void inQueue(IShareActionCallBack callBack) {
        mWorkingQueue.addFirst(callBack);
    }

    /**
     * Takes the callback of the latest share; with none pending, a callback that does nothing.
     */
    public synchronized IShareActionCallBack popQueue() {
        IShareActionCallBack callBack = mWorkingQueue.pollFirst();
        // Never returns null: after inQueue(A), inQueue(B), pops give B, then A, then a fresh
        // DefaultActionImp.
        return callBack != null ? callBack : new DefaultActionImp();
    }

    public synchronized IShareActionCallBack getFirstAction() {
        // Unlike popQueue, this leaves the stack as it is and returns null when the stack is
        // empty.
        return mWorkingQueue.peekFirst();
    }

    public synchronized void clearWorkingQueue() {
        mWorkingQueue.clear();
    }
}
