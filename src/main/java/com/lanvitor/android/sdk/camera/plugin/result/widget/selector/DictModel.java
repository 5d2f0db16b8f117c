/*
 * Plain holder of one dictionary entry: SelectorWindow shows its name, marks the selection by
 * comparing names, and hands id, code and name to its confirm listener.
 */
package com.lanvitor.android.sdk.camera.plugin.result.widget.selector;

/**
 * One choice of a SelectorWindow.
 */
public class DictModel {
    /**
     * Zero until set, and passed to the listener as it stands.
     */
    private int id;
    private String type;
    private String code;
    private String name;
    private int dindex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDindex(int dindex) {
        this.dindex = dindex;
    }
}
