/*
 * Reply body of the copywriting call: a list of entries that each hold one title.
 */
package com.lanvitor.android.sdk.pureshare.model;

import java.util.List;

/** Recommended share texts. */
public class ShareWriting {
    private List<CopyWriting> copywriting;

    public List<CopyWriting> getCopywriting() {
        return copywriting;
    }

    public static class CopyWriting {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
