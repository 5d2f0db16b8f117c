// Stand-in for the Bonree APM agent (not served by any registry): the woven call starts the thread.
package com.bonree.sdk.agent.engine.external;

public class AsynchronousInstrumentation {
    public static void threadStart(Thread thread) {
        thread.start();
    }
}
