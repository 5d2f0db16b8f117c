/*
 * Declares the four log levels a backend must handle, each taking a tag and any number of message
 * pieces.
 */
package com.lanvitor.android.sdk.eldorado.log;

public interface LogAgent {

    void debug(String tag, String... logs);

    void info(String tag, String... logs);

    void warn(String tag, String... logs);

    void error(String tag, String... logs);
}
