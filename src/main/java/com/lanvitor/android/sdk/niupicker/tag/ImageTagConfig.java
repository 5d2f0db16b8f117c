/*
 * Holds process-wide settings for the image tagging screen in a lazily created singleton: the tag
 * list, the cancel button text, a Base64 flag and a TagImageListener. disposableConfig replaces
 * all four values at once, and consumeConfig resets them to empty defaults.
 */
package com.lanvitor.android.sdk.niupicker.tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageTagConfig implements Serializable {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ImageTagConfig singleton = null;
    private final List<String> tags = new ArrayList<>();
    private String mCancelBtnText;
    private Boolean isBase64Encode = false;
    private TagImageListener mTagImageListener;

    private ImageTagConfig() {
    }

    public static ImageTagConfig getInstance() {
        if (singleton == null) {
            synchronized (ImageTagConfig.class) {
                if (singleton == null) {
                    singleton = new ImageTagConfig();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter the shared config.
     */
    public List<String> getTags() {
        return tags;
    }

    public Boolean isBase64Encode() {
        return isBase64Encode;
    }

    public TagImageListener getTagImageListener() {
        return mTagImageListener;
    }

    public String getCancelBtnText() {
        return mCancelBtnText;
    }

    /**
     * Tag elements are copied into the existing final list; a null tags argument leaves it empty.
     * isBase64Encode is stored as given, so passing null makes isBase64Encode() return null.
     */
    public void disposableConfig(List<String> tags, Boolean isBase64Encode, String cancelBtnText, TagImageListener tagImageListener) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        mCancelBtnText = cancelBtnText;
        this.isBase64Encode = isBase64Encode;
        mTagImageListener = tagImageListener;
    }

    public void consumeConfig(){
        mTagImageListener = null;
        mCancelBtnText = "";
        isBase64Encode = false;
        tags.clear();
    }
}
