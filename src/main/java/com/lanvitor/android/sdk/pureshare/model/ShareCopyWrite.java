/*
 * Reply body of the car share text call, holding a single string.
 */
package com.lanvitor.android.sdk.pureshare.model;

/** A car's share text. */
public class ShareCopyWrite {
    private String copywriting;

    public String getCopywriting() {
        return copywriting;
    }
}
