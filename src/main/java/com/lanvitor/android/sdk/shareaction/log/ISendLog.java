/*
 * Declares one hook taking the exception and a text of the collected failure details.
 */
package com.lanvitor.android.sdk.shareaction.log;

/**
 * Receives the details of a failed image compression (registered by the host through ShareSendLogger).
 */
public interface ISendLog {
    void sendBugtags(Exception e, String content);
}
