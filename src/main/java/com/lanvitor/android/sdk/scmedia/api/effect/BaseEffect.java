/*
 * Common base of edit effects: an integer id and a file path stored as given, with each subclass
 * fixing its kind through getEffectType.
 */
package com.lanvitor.android.sdk.scmedia.api.effect;

/**
 * An effect applied to the whole edit, known to the editor by its id.
 */
public abstract class BaseEffect {
    public enum EffectType {
        EFFECT_TYPE_MUSIC, EFFECT_TYPE_STATIC_IMAGE
    }

    private int effectId;
    private String path;

    public abstract EffectType getEffectType();

    public int getEffectId() {
        return effectId;
    }

    /**
     * Sets the value getEffectId returns.
     */
    public void setId(int id) {
        effectId = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
