/*
 * start() resets the result and the index, then next() calls each delegate's share in list order;
 * a delegate continues the chain by calling next, which may happen from an asynchronous callback.
 */
package com.lanvitor.watchdog.service.share.delegate;

import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the dialog's parts in order, each adding its part of the notice; the first error stops it.
 */
public class ShareDelegateChain {

    public interface ResultCallback {
        void onSuccess(List<MarkDownEditBean> list);

        void onProgress(String progressMsg);

        void onError(String errorMsg);
    }

    private final List<ShareDelegate> mDelegates;
    private final ResultCallback mCallback;
    private List<MarkDownEditBean> mResult;
    /**
     * Index of the next delegate to run.
     */
    private int mIndex;

    public ShareDelegateChain(List<ShareDelegate> delegates, ResultCallback callback) {
        mDelegates = delegates;
        mCallback = callback;
    }

    public void start() {
        mIndex = 0;
        mResult = new ArrayList<>();
        next(null);
    }

    /**
     * With two delegates, start calls next(null), which runs the first; its next(a) stores a and
     * runs the second, and next(b) stores b and, with none left, reports [a, b]. If a delegate
     * calls error instead, the rest never run.
     */
    void next(MarkDownEditBean part) {
        if (part != null) {
            mResult.add(part);
        }
        // An empty delegate list reports success at once with an empty list.
        if (mIndex < mDelegates.size()) {
            mDelegates.get(mIndex++).share(this);
        } else {
            mCallback.onSuccess(mResult);
        }
    }

    void progress(String progressMsg) {
        mCallback.onProgress(progressMsg);
    }

    void error(String errorMsg) {
        mCallback.onError(errorMsg);
    }
}
