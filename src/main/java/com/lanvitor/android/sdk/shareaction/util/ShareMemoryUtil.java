/*
 * Estimates how much more heap this VM may still take.
 */
package com.lanvitor.android.sdk.shareaction.util;

public class ShareMemoryUtil {
    /**
     * Bytes the VM can still allocate.
     */
    public static long getAvailableMemorySize() {
        Runtime runtime = Runtime.getRuntime();
        // Max heap minus the part in use: with max 256 MB, total 100 MB and free 20 MB, the result
        // is 176 MB.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
