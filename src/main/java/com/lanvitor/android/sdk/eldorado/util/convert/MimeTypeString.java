/*
 * Guesses a MIME type by peeking at the first 32 bytes of a markable stream, then resets it so the
 * caller can still read the content from the same point. Only bytes 0 to 11 and 20 to 27 are kept;
 * the others are read just to keep the count at 32. The signature checks run in order and the
 * first match wins, so overlapping checks depend on their order. guessFileExtensionFromMimeType
 * maps some of the returned types to a file extension.
 */
package com.lanvitor.android.sdk.eldorado.util.convert;

import java.io.IOException;
import java.io.InputStream;

public class MimeTypeString {
    public static String guessMimeTypeFromStream(InputStream inputStream) throws IOException {
        // Returns null without reading when the stream can't be marked, because the peeked bytes
        // could not be pushed back.
        if (!inputStream.markSupported()) {
            return null;
        } else {
            // The mark limit of 32 matches the 32 reads below exactly; reading more before reset
            // could invalidate the mark.
            inputStream.mark(32);
            // read returns -1 at end of stream, and -1 equals none of the tested values, which all
            // lie in 0 to 255, so a short stream just fails the checks.
            int b0 = inputStream.read();
            int b1 = inputStream.read();
            int b2 = inputStream.read();
            int b3 = inputStream.read();
            int b4 = inputStream.read();
            int b5 = inputStream.read();
            int b6 = inputStream.read();
            int b7 = inputStream.read();
            int b8 = inputStream.read();
            int b9 = inputStream.read();
            int b10 = inputStream.read();
            int b11 = inputStream.read();
            // Bytes 12 to 19 are consumed only to reach offset 20; no check uses them.
            inputStream.read();
            inputStream.read();
            inputStream.read();
            inputStream.read();
            inputStream.read();
            inputStream.read();
            inputStream.read();
            inputStream.read();

            int b20 = inputStream.read();
            int b21 = inputStream.read();
            int b22 = inputStream.read();
            int b23 = inputStream.read();
            int b24 = inputStream.read();
            int b25 = inputStream.read();
            int b26 = inputStream.read();
            int b27 = inputStream.read();
            // Bytes 28 to 31 are consumed but unused, which brings the total read to 32 before
            // reset.
            inputStream.read();
            inputStream.read();
            inputStream.read();
            inputStream.read();
            inputStream.reset();

            if (b0 == 71 && b1 == 73 && b2 == 70 && b3 == 56) {
                return "image/gif";
            } else if (b0 == 35 && b1 == 100 && b2 == 101 && b3 == 102) {
                return "image/x-bitmap";
            } else if (b0 == 33 && b1 == 32 && b2 == 88 && b3 == 80 && b4 == 77 && b5 == 50) {
                return "image/x-pixmap";
            } else if (b0 == 137 && b1 == 80 && b2 == 78 && b3 == 71 && b4 == 13 && b5 == 10 && b6 == 26 && b7 == 10) {
                return "image/png";
            } else if (b0 == 255 && b1 == 216 && b2 == 255 && (b3 == 224 || b3 == 238 || b3 == 225 && b6 == 69 && b7 == 120 && b8 == 105 && b9 == 102 && b10 == 0)) {
                return "image/jpeg";
            } else if ((b0 == 73 && b1 == 73 && b2 == 42 && b3 == 0) || (b0 == 77 && b1 == 77 && b2 == 0 && b3 == 42)) {
                return "image/tiff";
            } else if (b0 == 82 && b1 == 73 && b2 == 70 && b3 == 70 && b8 == 87 && b9 == 69 && b10 == 66 && b11 == 80) {
                return "image/webp";
            } else if (b0 == 0 && b1 == 0 && b2 == 0 && (b3 == 24 || b3 == 32) && ((b8 == 104 && b9 == 101 && b10 == 105 && b11 == 99) || (b20 == 104 && b21 == 101 && (b22 == 105 && b23 == 99)) || (b24 == 104 && (b25 == 101 && (b26 == 105 && b27 == 99))))) {
                return "image/heic";
            } else if (b0 == 0 && b1 == 0 && b2 == 0 && (b3 == 24 || b3 == 32) && ((b8 == 104 && b9 == 101 && b10 == 105 && b11 == 102) || (b20 == 104 && b21 == 101 && (b22 == 105 && b23 == 102)) || (b24 == 104 && b25 == 101 && b26 == 105 && b27 == 102))) {
                return "image/heif";
            } else if ((b0 == 0 && b1 == 0 && b2 == 15) || (b0 == 0 && b1 == 0 && b2 == 119)) {
                return "video/mov";
            } else if (b0 == 109 && b1 == 111 && b2 == 111 && b3 == 118) {
                return "video/mov";
            } else if (b0 == 109 && b1 == 100 && b2 == 97 && b3 == 116) {
                return "video/mov";
            } else if (b0 == 0 && b1 == 0 && b2 == 0 && b3 == 24 && b4 == 102 && b5 == 116 && b6 == 121 && b7 == 112 && b8 == 51 && b9 == 103 && b10 == 112 && b11 == 53) {
                return "video/mp4";
            } else if ((b0 == 46 && b1 == 115 && b2 == 110 && b3 == 100) || (b0 == 100 && b1 == 110 && b2 == 115 && b3 == 46)) {
                return "audio/basic";
            } else if (b0 == 82 && b1 == 73 && b2 == 70 && b3 == 70) {
                return "audio/x-wav";
            } else if ((b0 == 73 && b1 == 68 && b2 == 51) || (b0 == 255 && b1 == 251 && b2 == 80)) {
                return "audio/mp3";
            }
            return null;
        }
    }

    /**
     * Both image/jpeg and image/jpg give "jpeg". Types returned above without a case here, such as
     * image/tiff, audio/x-wav and audio/basic, give an empty string. A null argument makes the
     * string switch throw a NullPointerException.
     */
    public static String guessFileExtensionFromMimeType(String mimeType) {
        switch (mimeType) {
            case "image/jpeg":
            case "image/jpg":
                return "jpeg";
            case "image/png":
                return "png";
            case "image/gif":
                return "gif";
            case "image/webp":
                return "webp";
            case "image/heif":
                return "heif";
            case "image/heic":
                return "heic";
            case "video/mov":
                return "mov";
            case "video/mp4":
                return "mp4";
            case "audio/mp3":
                return "mp3";
            default:
                return "";
        }
    }
}
