package com.lanvitor.mars.inappNotify;

import android.app.Activity;

/**
 * 通知拦截器：拦截指定消息。
 */
public interface NotifyInterceptor {

    /**
     * @param message  候选消息
     * @param current  当前前台 Activity
     * @return true 拦截并丢弃该消息；false 放行
     */
    boolean intercept(NotifyMessage message, Activity current);
}
