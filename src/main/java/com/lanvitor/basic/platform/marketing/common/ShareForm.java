/*
 * Describes one share form: a name id, a type name, and a disabled flag with its message. The type
 * name is the key that ShareOperation and OnActionClickListener use to look up actions and views
 * for the current form.
 */
package com.lanvitor.basic.platform.marketing.common;

public class ShareForm {
    public interface OnItemClickListener {
        void onItemClick(ShareForm shareForm);
    }

    private int mNameId;
    private String mTypeName;
    /**
     * Defaults to false, so a form is enabled unless setDisable(true) is called.
     */
    private boolean isDisable;
    private String disableMessage;

    /**
     * The type name is fixed here; only the name id has a setter.
     */
    public ShareForm(int nameId, String typeName) {
        this.mNameId = nameId;
        this.mTypeName = typeName;
    }

    public void setNameId(int nameId) {
        this.mNameId = nameId;
    }

    public int getNameId() {
        return mNameId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public String getDisableMessage() {
        return disableMessage;
    }

    public void setDisableMessage(String disableMessage) {
        this.disableMessage = disableMessage;
    }
}
