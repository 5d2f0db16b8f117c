/*
 * Holds settings and host callbacks as one eager singleton shared across the camera, edit and
 * photo library screens. The host sets its listeners before opening the camera, and the screens
 * read them back when done. Both listeners stay null until they are set. Because the singleton
 * lives as long as the process, anything it holds stays reachable until it is replaced.
 */
package com.lanvitor.takephoto;

/** The camera screen's settings and the host's listeners, shared by its screens. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private OperaterCompleteInf operaterCompleteInf;
    private IVideoAndPhotoOperation iVideoAndPhotoOperation;
    /**
     * This is final and true, so isNeedShowBlurBtn always returns true.
     */
    private final boolean needShowBlurBtn = true; // no host turns the editing off
    /**
     * Starts at 0 and changes only through setPicIndex.
     */
    private int picIndex;

    /**
     * Always returns the same instance, created when the class loads.
     */
    public static ConfigManager getInstence() {
        return INSTANCE;
    }

    public OperaterCompleteInf getOperaterCompleteInf() {
        return operaterCompleteInf;
    }

    public void setOperaterCompleteInf(OperaterCompleteInf operaterCompleteInf) {
        this.operaterCompleteInf = operaterCompleteInf;
    }

    public IVideoAndPhotoOperation getIVideoAndPhotoOperation() {
        return iVideoAndPhotoOperation;
    }

    public void setIVideoAndPhotoOperation(IVideoAndPhotoOperation operation) {
        this.iVideoAndPhotoOperation = operation;
    }

    /** Whether the edit screen offers blurring and stickers. */
    public boolean isNeedShowBlurBtn() {
        return needShowBlurBtn;
    }


    /** The colour of the photo library's title buttons. */
    public String getColor() {
        // A fixed colour string in ARGB hex form, fully opaque.
        return "#FF2D8CF0";
    }

    /** The colour of the photo library's title bar. */
    public String getHeadBgColor() {
        // Fully opaque white, returned as the same fixed string each time.
        return "#FFFFFFFF";
    }

    /** How many pictures the screen has taken and kept. */
    public int getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }
}
