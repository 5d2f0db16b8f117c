/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.lanvitor.mars.sdk.webview.event;

/**
 * 重置密码Event
 */
public class ResetPasswordEvent {
    public ResetPasswordEvent() {
    }
}
