package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;

/**
 * Both overloads take the fragment request code, and the three-argument one also takes a role
 * type.
 */
public interface Starter
{
    /**
     * 跳转方法
     *
     * @param context      上下文
     * @param fragmentReq  fragment 调用码
     */
    void start(Context context, int fragmentReq);


    /**
     * 跳转方法
     *
     * @param context               上下文
     * @param fragmentRequireCode  fragment 调用码
     * @param roleType              用户角色
     */
    void start(Context context, int fragmentRequireCode, String roleType);
}
