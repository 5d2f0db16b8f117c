// Stand-in for blankj AndroidUtilCode 1.2x's FileUtils (see Utils): the members the app calls.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    /** Deletes the folder and everything in it; true when nothing is left. */
    public static boolean deleteDir(String dirPath) {
        return deleteDir(new File(dirPath));
    }

    private static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() ? !deleteDir(child) : !child.delete()) {
                    return false;
                }
            }
        }
        // A plain file at the path is deleted and gives true; utilcode keeps it and returns false.
        return !dir.exists() || dir.delete();
    }

    /** The text after the file name's last dot, or "" when it has none. */
    public static String getFileExtension(String filePath) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
