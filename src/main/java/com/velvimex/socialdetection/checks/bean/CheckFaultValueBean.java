/*
 * One selectable defect value with a code, a name, a value type and a selected flag.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CheckFaultValueBean  implements Serializable {

    /**
     * "checkItemCode": "4",
     * "defectValues": [
     * {
     * "defectValueCode": "11",
     * "defectValueName": "11111"
     */
    private String defectValueCode;
    private String defectValueName;

    /**
     * Boxed Integer, so null when absent; unboxing it without a check would throw.
     */
    private Integer valueType;

    /**
     * False on construction, has no key in the Javadoc sample, and changes only through
     * setSelected.
     */
    private boolean selected;

    public String getDefectValueCode() {
        return defectValueCode;
    }

    public void setDefectValueCode(String defectValueCode) {
        this.defectValueCode = defectValueCode;
    }

    public String getDefectValueName() {
        return defectValueName;
    }

    public void setDefectValueName(String defectValueName) {
        this.defectValueName = defectValueName;
    }

    public Integer getValueType() {
        return valueType;
    }

    public void setValueType(Integer valueType) {
        this.valueType = valueType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
