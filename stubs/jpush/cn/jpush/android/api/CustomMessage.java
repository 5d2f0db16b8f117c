// Stand-in for the JPush SDK's pass-through message (push service, not rebuilt).
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** The extras as a JSON object text. */
    public String extra;
}
