/*
 * Resets the router's protocol parser to its default before the application starts, so each test's
 * App installs onto the same parser.
 */
package com.lanvitor.mars;

import com.lanvitor.android.router.core.Router;

/**
 * The App of each Robolectric test (Robolectric takes Test + the manifest's application class when
 * it finds one). Robolectric builds an App per test in one JVM; each starts as a new process does,
 * with the router's default parser for BizRouter.install to wrap.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Router state is static and outlives each App in the shared JVM, so without this reset
        // the parser wrapped by an earlier test would be wrapped again.
        Router.setProtocolParser(Router.DEFAULT_PROTOCOL_PARSER);
        super.onCreate();
    }
}
