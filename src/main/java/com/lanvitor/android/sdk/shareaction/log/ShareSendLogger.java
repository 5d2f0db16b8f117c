/*
 * Collects share details such as image URL, local path, cache folder size, free memory and an
 * exception into one static ShareFollowField, and hands them to the registered ISendLog on
 * beginSendBugtags. addISendLog with a non-null logger must come first; until then every add
 * method does nothing.
 */
package com.lanvitor.android.sdk.shareaction.log;

public class ShareSendLogger {
    private static ISendLog sISendLog;
    private static ShareFollowField sFollowField;

    public static void addISendLog(ISendLog iSendLog) {
        sISendLog = iSendLog;
        if(iSendLog != null){
            // Each non-null registration starts a fresh field and drops anything collected before;
            // registering null clears the logger but keeps the old field.
            sFollowField = new ShareFollowField();
        }
    }

    public static void beginSendBugtags(){
        if (sISendLog != null && sFollowField != null) {
            sISendLog.sendBugtags(sFollowField.e, sFollowField.toString());
        }
    }

    public static void clearContent(){
        if (sFollowField != null) {
            sFollowField.clearContent();
        }
    }

    public static void addImageUrl(String imageUrl) {
        if (sFollowField != null) {
            sFollowField.imageUrl = imageUrl;
        }
    }
    public static void addImageLocalPath(String localPath) {
        if (sFollowField != null) {
            sFollowField.imageLocalPath = localPath;
        }
    }
    public static void addCacheFileFolderSize(String cacheFileFolderSize) {
        if (sFollowField != null) {
            sFollowField.cacheFileFolderSize = cacheFileFolderSize;
        }
    }
    public static void addAvailableMemorySize(String availableMenorySize) {
        if (sFollowField != null) {
            sFollowField.availableMemorySize = availableMenorySize;
        }
    }
    public static void addException(Exception e){
        if(sFollowField != null){
            sFollowField.e = e;
        }
    }
}
