/*
 * Sends each log level to the matching android.util.Log method after joining the message pieces
 * into one string.
 */
package com.lanvitor.android.sdk.eldorado.log;

public class AndroidLogAgent implements LogAgent {

    private String appendStringArray(String... logs) {
        StringBuffer buffer = new StringBuffer();
        // Each piece is followed by a newline, so ("a", "b") becomes "a\nb\n" with a trailing
        // newline, and a null piece is appended as the text "null".
        for (String item : logs) {
            buffer.append(item);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void debug(String tag, String... logs) {
        android.util.Log.d(tag, appendStringArray(logs));
    }

    @Override
    public void info(String tag, String... logs) {
        android.util.Log.i(tag, appendStringArray(logs));
    }

    @Override
    public void warn(String tag, String... logs) {
        android.util.Log.w(tag, appendStringArray(logs));
    }

    @Override
    public void error(String tag, String... logs) {
        android.util.Log.e(tag, appendStringArray(logs));
    }
}
