/*
 * Holds one defect option: code, name, sort, photo limits, measurement strings, several interface
 * flags and a position given as left and top ratios. Identity is by name alone. Equals and
 * hashCode use only defectValueName, so hash-based collections and list lookups such as contains
 * and indexOf treat two beans with the same name as one item even when their codes differ.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.Objects;

public class DefectItemsBaseBean implements Serializable {
    private String defectValueCode;
    private int sort;
    private String defectValueName;
    private int photoLimit;
    /**
     * Starts false. Its accessors drop the prefix, as isCheck and setCheck.
     */
    private boolean isCheck = false;
    private int defectLabelFlag;
    private String measureDimension;
    private String sizeType;
    private String measuredValue;
    private boolean selected;
    private boolean hasNormal;
    private String defectType;
    private boolean isShowFailIcon = false;

    public boolean isShowFailIcon() {
        return isShowFailIcon;
    }

    public void setShowFailIcon(boolean showFailIcon) {
        isShowFailIcon = showFailIcon;
    }

    /**
     * Kept as a String, while photoLimit is an int, so comparing the two needs parsing first.
     */
    private String photoMinLimit;

    public String getPhotoMinLimit() {
        return photoMinLimit;
    }

    public void setPhotoMinLimit(String photoMinLimit) {
        this.photoMinLimit = photoMinLimit;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * marked, leftRatio, topRatio and place are public, so code can write them directly and bypass
     * their setters. The setters add no logic either way.
     */
    public boolean marked = false;

    public float getLeftRatio() {
        return leftRatio;
    }

    public void setLeftRatio(float leftRatio) {
        this.leftRatio = leftRatio;
    }

    public float getTopRatio() {
        return topRatio;
    }

    public void setTopRatio(float topRatio) {
        this.topRatio = topRatio;
    }

    /**
     * Both ratios start at -1 rather than 0, so an unset position differs from a position of 0.
     */
    public float leftRatio = -1;
    public float topRatio = -1;
    public int place;


    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    private String parentDefectValueCode;


    public String getParentDefectValueCode() {
        return parentDefectValueCode;
    }

    public void setParentDefectValueCode(String parentDefectValueCode) {
        this.parentDefectValueCode = parentDefectValueCode;
    }


    public String getMeasureDimension() {
        return measureDimension;
    }

    public void setMeasureDimension(String measureDimension) {
        this.measureDimension = measureDimension;
    }

    public String getSizeType() {
        return sizeType;
    }

    public void setSizeType(String sizeType) {
        this.sizeType = sizeType;
    }

    public String getMeasuredValue() {
        return measuredValue;
    }

    public void setMeasuredValue(String measuredValue) {
        this.measuredValue = measuredValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasNormal() {
        return hasNormal;
    }

    public void setHasNormal(boolean hasNormal) {
        this.hasNormal = hasNormal;
    }

    public String getDefectType() {
        return defectType;
    }

    public void setDefectType(String defectType) {
        this.defectType = defectType;
    }

    /**
     * Updates both ratios in one call. Values are stored as given, with no range check, so -1 or
     * any other float is accepted.
     */
    public void setPositionRatio(float leftRatio, float topRatio) {
        this.leftRatio = leftRatio;
        this.topRatio = topRatio;

    }

    public int getDefectLabelFlag() {
        return defectLabelFlag;
    }

    public void setDefectLabelFlag(int defectLabelFlag) {
        this.defectLabelFlag = defectLabelFlag;
    }

    /**
     * A nullable Integer, unlike the boolean isCheck and selected fields, so null is a state of
     * its own besides any number.
     */
    private Integer checked;


    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getDefectValueCode() {
        return defectValueCode;
    }

    public void setDefectValueCode(String defectValueCode) {
        this.defectValueCode = defectValueCode;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDefectValueName() {
        return defectValueName;
    }

    public void setDefectValueName(String defectValueName) {
        this.defectValueName = defectValueName;
    }

    public int getPhotoLimit() {
        return photoLimit;
    }

    public void setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain
        // DefectItemsBaseBean with the same name, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        DefectItemsBaseBean that = (DefectItemsBaseBean) o;
        // Only the name counts. Beans with codes A1 and B2 that are both named "x" are equal, and
        // two beans with null names are equal too.
        return Objects.equals(defectValueName, that.getDefectValueName());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal beans share a hash. Change
        // defectValueName only while the bean is outside any HashSet or HashMap key. Otherwise it
        // stays under its old hash and lookups miss it.
        return Objects.hash(defectValueName);
    }
}
