/*
 * A predicate for a reactive chain that lets an item through only when the ShareModel given at
 * construction has a non-empty title. The decision rests on that model, not on the tested string.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/**
 * 检验title字段
 */
public class CheckTitleField implements Predicate<String> {

    private final ShareModel mShareModel;

    public CheckTitleField(ShareModel shareModel) {
        mShareModel = shareModel;
    }

    @Override
    public boolean test(String s) {
        if (TextUtils.isEmpty(mShareModel.getTitle())) {
            // The toast is posted to the main handler so the UI call happens on the main thread
            // whatever thread test runs on. It is skipped when ShareEngine has no context, and
            // false is returned either way.
            if (ShareEngine.getContext() != null) {
                ShareEngine.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SCToast.toast(ShareEngine.getContext(), "", "标题为空，无法分享", Toast.LENGTH_SHORT);
                    }
                });
            }
            return false;
        } else {
            return true;
        }
    }
}
