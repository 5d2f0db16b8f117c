/*
 * onSuccess receives the result, and onFailure receives the exception that ended the work.
 */
package com.lanvitor.android.himekaidou;

/**
 * 执行结果回调
 */
public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(Exception e);
}
