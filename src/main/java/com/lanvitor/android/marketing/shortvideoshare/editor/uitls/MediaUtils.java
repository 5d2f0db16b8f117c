/*
 * Reads a media file's duration in milliseconds through the platform metadata retriever, and
 * yields 0 when it cannot.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor.uitls;

import android.media.MediaMetadataRetriever;

public class MediaUtils {

    public static long getMediaDuration(String uri) {
        long retVal;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(uri);
            retVal = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception ex) {
            // Any failure falls back to 0, including missing duration metadata, which makes
            // parseLong receive null.
            retVal = 0;
        }
        return retVal;
    }
}
