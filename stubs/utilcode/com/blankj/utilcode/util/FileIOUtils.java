// Stand-in for blankj AndroidUtilCode 1.2x's FileIOUtils (see Utils): whole-file text read and write.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FileIOUtils {

    /**
     * The file's text, or null when it can't be read.
     */
    public static String readFile2String(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // A null or blank charset name throws here and gives null, where utilcode falls back
            // to the platform default.
            return new String(data, 0, read, Charset.forName(charsetName));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the text (appending if asked), making the parent folders; false when it can't.
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
