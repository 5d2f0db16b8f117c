/*
 * Public fields filled from the share page and read by the panel when it builds a mini-program
 * share.
 */
package com.lanvitor.android.sdk.pureshare.open.model;

/** The mini-program props a share page hands to the panel. */
public class MiniProgramData {
    public int entranceOpenFlag;
    public int miniProgramBindState;
    public String miniTitle;
    public String miniDesc;
    public String miniURLString;
    public String path;
    public String userName;
    public String hdImageURLString;
    public boolean miniProgramTest;

    /**
     * Here and in isMiniAppBinded, only 1 counts as on; 0, 2 or any other value reads as off.
     */
    public boolean isEntranceOpened() {
        return entranceOpenFlag == 1;
    }

    public boolean isMiniAppBinded() {
        return miniProgramBindState == 1;
    }
}
