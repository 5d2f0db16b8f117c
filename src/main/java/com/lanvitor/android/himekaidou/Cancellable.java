/*
 * DO_NOTHING is a shared no-op for uploads that cannot be cancelled.
 */
package com.lanvitor.android.himekaidou;

/**
 * 可取消的上传任务
 */
public interface Cancellable {
    Cancellable DO_NOTHING = new Cancellable() {
        @Override
        public void cancel() {
        }
    };

    void cancel();
}
