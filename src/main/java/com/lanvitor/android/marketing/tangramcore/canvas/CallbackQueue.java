/*
 * Collects the per-element render callbacks of one render and fires the final callback at most
 * once, when none remain outstanding.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 逻辑：
 * 多个元素生成不同的回调 {@link #generateCallback()}，加入callbacks中，pending状态
 * 在所有回调都执行之后{@link #mFinalCallback}执行最终的回调
 */
public class CallbackQueue {
    private static final int STATE_PENDING = 0;
    private static final int STATE_DOING = 1;
    private static final int STATE_SUCCEED = 2;
    private static final int STATE_FAILED = 3;

    private final List<RenderCallback> callbacks = new ArrayList<>();
    private RenderCallback mFinalCallback;
    private int mState = STATE_PENDING;
    private String mErrorMsg = "";

    public CallbackQueue(RenderCallback finalCallback) {
        mFinalCallback = finalCallback;
    }

    public RenderCallback generateCallback() {
        final RenderCallback renderCallback = new RenderCallback() {
            @Override
            public void drawSucceed() {
                calledBack(this, true);
            }

            @Override
            public void drawFailed(String errorMsg) {
                // Only the latest failure message is kept.
                mErrorMsg = errorMsg;
                calledBack(this, false);
            }
        };
        callbacks.add(renderCallback);
        return renderCallback;
    }

    public void start() {
        // A queue that has already failed stays failed, so start reports drawFailed.
        if (mState == STATE_PENDING) {
            mState = STATE_DOING;
        }
        checkCallback();
    }

    public void detach() {
        mFinalCallback = null;
    }


    private void checkCallback() {
        // For example, with two callbacks generated and start called, the first success leaves one
        // outstanding and nothing fires. The second then empties the list and fires drawSucceed,
        // or drawFailed if either one failed.
        if (callbacks.size() == 0 && mFinalCallback != null) {
            if (mState == STATE_FAILED) {
                mFinalCallback.drawFailed(mErrorMsg);
            } else {
                mFinalCallback.drawSucceed();
            }
            // Cleared so that a later check can never fire it again.
            mFinalCallback = null;
        }
    }

    synchronized private void calledBack(RenderCallback callback, boolean isSucceed) {
        callbacks.remove(callback);
        // A failure checks at once, even before start. A success before start only shrinks the
        // list and leaves the final call to start.
        if (!isSucceed) {
            mState = STATE_FAILED;
            checkCallback();
        } else {
            if (mState != STATE_PENDING) {
                checkCallback();
            }
        }
    }
}
