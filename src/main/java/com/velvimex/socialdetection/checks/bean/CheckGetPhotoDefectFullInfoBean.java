/*
 * Holds the response of a photo-defect lookup: a code and a message, plus a list of photo areas.
 * Each photo area carries its check item and the defect values that can be picked on it. Each
 * defect value also keeps the state of an on-screen measurement entry: two text buffers, which
 * buffer has focus, and flags, units and titles derived from sizeType and measureDimension. Input
 * arrives one key at a time through changeEditText and deletedEditText. These only act while
 * sizeType is "3" and send each key to the focused buffer, so the focus flags must be set before
 * keys arrive.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No field has a default, so code, message and data are null until set, and callers must check
 * data before iterating it.
 */
public class CheckGetPhotoDefectFullInfoBean implements Serializable {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One photo area: its image paths, the check item it belongs to, whether choosing a value is
     * required, and the candidate defect values in dValueList.
     */
    public static class DataBean implements Serializable {

        private String photoAreaPath;
        private String selectedPhotoAreaPath;

        private String photoAreaCode;
        private String checkItemCode;
        private String checkItemName;
        private boolean isMustOpt;
        private List<DValueListBean> dValueList;

        /**
         * 是否存在ai判定的缺陷信息
         */
        private boolean isAiData;
        //图片类型
        private int photoAreaType;

        public boolean isAiData() {
            return isAiData;
        }

        public void setAiData(boolean aiData) {
            isAiData = aiData;
        }

        public int getPhotoAreaType() {
            return photoAreaType;
        }

        public void setPhotoAreaType(int photoAreaType) {
            this.photoAreaType = photoAreaType;
        }

        public String getPhotoAreaCode() {
            return photoAreaCode;
        }

        public void setPhotoAreaCode(String photoAreaCode) {
            this.photoAreaCode = photoAreaCode;
        }

        public String getPhotoAreaPath() {
            return photoAreaPath;
        }

        public void setPhotoAreaPath(String photoAreaPath) {
            this.photoAreaPath = photoAreaPath;
        }

        public String getSelectedPhotoAreaPath() {
            return selectedPhotoAreaPath;
        }

        public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
            this.selectedPhotoAreaPath = selectedPhotoAreaPath;
        }

        public String getCheckItemCode() {
            return checkItemCode;
        }

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public boolean isIsMustOpt() {
            return isMustOpt;
        }

        public void setIsMustOpt(boolean isMustOpt) {
            this.isMustOpt = isMustOpt;
        }

        public List<DValueListBean> getDValueList() {
            return dValueList;
        }

        public void setDValueList(List<DValueListBean> dValueList) {
            this.dValueList = dValueList;
        }

        /**
         * One selectable defect value; isSelected marks the user's choice, and the non-static
         * state below drives the measurement entry.
         */
        public static class DValueListBean implements Serializable {

            private String parentDefectValueCode;
            private String measureDimension;
            private String sizeType;
            private String measuredValue;
            private String defectCode;
            private String dValueCode;
            private String confValue;
            private boolean isConfItem;//配置表相同的项
            private boolean isSelected;

            //1：面积表记 2：长度乘以长度（二次表记） 3：长度表记（单次表记）
            public boolean isEditSizeType() {
                // Only sizeType "3" turns measurement entry on. Any other value, including null
                // since "3".equals tolerates null, makes every edit-type check false and makes
                // changeEditText and deletedEditText return at once.
                return "3".equals(sizeType);
            }

            /**
             * The three edit-type checks split size type "3" by measureDimension "1", "2" or "3",
             * so at most one of them is true. With any other dimension all three are false even
             * though isEditSizeType, and so editing, stays on.
             */
            public boolean isFirstEditType() {
                return isEditSizeType() && "1".equals(measureDimension);
            }

            public boolean isTwoEditType() {
                return isEditSizeType() && "2".equals(measureDimension);
            }

            public boolean isThreeEditType() {
                return isEditSizeType() && "3".equals(measureDimension);
            }

            /**
             * True for dimensions "1" and "3". It is false for dimension "2", whose title reads
             * cm*cm and whose second unit is cm, that is, an entry of two values.
             */
            public boolean isShowOneEditText() {
                return isFirstEditType() || isThreeEditType();
            }

            /**
             * Unit for the first buffer: cm for dimensions "2" and "3". Every other case,
             * including size types that cannot be edited, falls through to cm².
             */
            public String getOneUnit() {
                if (isTwoEditType() || isThreeEditType()) return "cm";
                return "cm²";
            }

            /**
             * Only dimension "2" has a second length, so every other case returns an empty unit.
             */
            public String getTwoUnit() {
                if (isTwoEditType()) return "cm";
                return "";
            }

            /**
             * Appends the unit hint to confValue; for example, confValue "A" with dimension "2"
             * gives "A(实测值,cm*cm)". Values that cannot be edited return confValue unchanged.
             */
            public String getTitle() {
                if (isFirstEditType()) return confValue + "(实测值,cm²)";
                else if (isTwoEditType()) return confValue + "(实测值,cm*cm)";
                else if (isThreeEditType()) return confValue + "(实测值,cm)";
                else return confValue;
            }

            /**
             * Measurement buffers and their focus flags; they are plain non-transient fields, so
             * they are included when the bean is serialized.
             */
            private String oneEditText;
            private String twoEditText;
            private boolean isOneFocus;
            private boolean isTwoFocus;

            /**
             * Appends one typed key to the focused buffer; for example, oneEditText "1." plus key
             * "5" gives "1.5". Null buffers become "" first so += never yields "null". If both
             * flags are set the first buffer wins, and with neither set nothing is appended.
             */
            public void changeEditText(String key) {
                if (!isEditSizeType()) return;
                if (oneEditText == null) oneEditText = "";
                if (twoEditText == null) twoEditText = "";
                if (isOneFocus) oneEditText += key;
                else if (isTwoFocus) twoEditText += key;
            }

            /**
             * Backspace counterpart of changeEditText: drops the last character of the focused
             * buffer, so "12" becomes "1". An empty buffer is left as it is, which avoids calling
             * substring with -1.
             */
            public void deletedEditText() {
                if (!isEditSizeType()) return;
                if (oneEditText == null) oneEditText = "";
                if (twoEditText == null) twoEditText = "";
                if (isOneFocus) {
                    if (!oneEditText.isEmpty())
                        oneEditText = oneEditText.substring(0, oneEditText.length() - 1);
                } else if (isTwoFocus) {
                    if (!twoEditText.isEmpty())
                        twoEditText = twoEditText.substring(0, twoEditText.length() - 1);
                }
            }

            /**
             * The entry layout applies only when the value is both selected and of size type "3".
             */
            public boolean showEditLayout() {
                return isSelected && isEditSizeType();
            }

            public boolean isOneFocus() {
                return isOneFocus;
            }

            public void setOneFocus(boolean oneFocus) {
                isOneFocus = oneFocus;
            }

            public boolean isTwoFocus() {
                return isTwoFocus;
            }

            public void setTwoFocus(boolean twoFocus) {
                isTwoFocus = twoFocus;
            }

            /**
             * Never returns null: a null buffer is replaced by "" and stored, so reading also
             * normalizes the field.
             */
            public String getOneEditText() {
                if (oneEditText == null || oneEditText.isEmpty()) {
                    oneEditText = "";
                }

                return oneEditText;
            }

            public void setOneEditText(String oneEditText) {
                this.oneEditText = oneEditText;
            }

            public String getTwoEditText() {
                if (twoEditText == null || twoEditText.isEmpty()) {
                    twoEditText = "";
                }

                return twoEditText;
            }

            public void setTwoEditText(String twoEditText) {
                this.twoEditText = twoEditText;
            }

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

            public String getDefectCode() {
                return defectCode;
            }

            public void setDefectCode(String defectCode) {
                this.defectCode = defectCode;
            }

            public String getDValueCode() {
                return dValueCode;
            }

            public void setDValueCode(String dValueCode) {
                this.dValueCode = dValueCode;
            }

            public String getConfValue() {
                return confValue;
            }

            public void setConfValue(String confValue) {
                this.confValue = confValue;
            }

            public boolean isIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public boolean isIsConfItem() {
                return isConfItem;
            }

            public void setIsConfItem(boolean isConfItem) {
                this.isConfItem = isConfItem;
            }


        }
    }
}
