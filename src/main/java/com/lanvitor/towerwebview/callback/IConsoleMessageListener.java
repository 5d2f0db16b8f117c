/*
 * Receives each console message logged by a TowerWebView page.
 */
package com.lanvitor.towerwebview.callback;

import android.webkit.ConsoleMessage;

public interface IConsoleMessageListener {
    void onConsoleMessage(ConsoleMessage consoleMessage);
}
