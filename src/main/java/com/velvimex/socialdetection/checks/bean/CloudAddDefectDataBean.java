/*
 * Serializable data tree with a code/message/data envelope, whose data holds three lists of
 * photo-area entries (appearance, interior, skeleton), each carrying defect items and their value
 * options. The innermost DValueListBean also keeps editing state for up to two text inputs.
 * setOneFocus/setTwoFocus choose which buffer changeEditText and deletedEditText change, so a
 * focus flag must be set before keys arrive, or they are dropped. Derived getters read sizeType
 * and measureDimension to pick the units, the title and whether the edit layout is shown.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CloudAddDefectDataBean implements Serializable {
    
    /**
     * code and message are stored as given; nothing in this class checks or parses them.
     */
    private String code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three has* flags are set separately from the three lists, and no code here keeps a flag
     * in step with whether its list is null or empty.
     */
    public static class DataBean implements Serializable {

        private boolean hasAppearance;
        private boolean hasInterior;
        private boolean hasSkeleton;
        private List<AppearanceBean> appearance;
        private List<InteriorBean> interior;
        private List<SkeletonBean> skeleton;

        public boolean isHasAppearance() {
            return hasAppearance;
        }

        public void setHasAppearance(boolean hasAppearance) {
            this.hasAppearance = hasAppearance;
        }

        public boolean isHasInterior() {
            return hasInterior;
        }

        public void setHasInterior(boolean hasInterior) {
            this.hasInterior = hasInterior;
        }

        public boolean isHasSkeleton() {
            return hasSkeleton;
        }

        public void setHasSkeleton(boolean hasSkeleton) {
            this.hasSkeleton = hasSkeleton;
        }

        public List<AppearanceBean> getAppearance() {
            return appearance;
        }

        public void setAppearance(List<AppearanceBean> appearance) {
            this.appearance = appearance;
        }

        public List<InteriorBean> getInterior() {
            return interior;
        }

        public void setInterior(List<InteriorBean> interior) {
            this.interior = interior;
        }

        public List<SkeletonBean> getSkeleton() {
            return skeleton;
        }

        public void setSkeleton(List<SkeletonBean> skeleton) {
            this.skeleton = skeleton;
        }

        /**
         * AppearanceBean, InteriorBean and SkeletonBean are separate types with the same four
         * fields, so a field added to one is not present in the others unless it is added to each.
         */
        public static class AppearanceBean implements Serializable {

            private String photoAreaCode;
            private String photoAreaPath;
            /**
             * selectedPhotoAreaPath is a separate string from photoAreaPath, and neither setter
             * updates the other.
             */
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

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

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        public static class InteriorBean implements Serializable {

            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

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

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        public static class SkeletonBean implements Serializable {

            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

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

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * One defect item within a photo area, with its own selection flag and the list of value
         * options below it.
         */
        public static class DefectItemInfosBean implements Serializable {

            private String checkItemCode;
            private String checkItemName;
            /**
             * Starts false explicitly. Its accessors are isSelected/setSelected, while
             * DValueListBean uses isIsSelected/setIsSelected for its flag of the same name.
             */
            private boolean isSelected = false;
            private List<DValueListBean> dValueList;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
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

            public List<DValueListBean> getDValueList() {
                return dValueList;
            }

            public void setDValueList(List<DValueListBean> dValueList) {
                this.dValueList = dValueList;
            }

            /**
             * Mixes data fields with editing state: isOneFocus/isTwoFocus and the
             * oneEditText/twoEditText buffers are changed only through the methods below.
             */
            public static class DValueListBean implements Serializable {

                private String parentDefectValueCode;
                private String measureDimension;
                private String sizeType;
                private String defectCode;
                private String dValueCode;
                private String confValue;
                private String measuredValue;
                /**
                 * Together with isEditSizeType, this gates showEditLayout, so an unselected value
                 * never shows the edit layout.
                 */
                private boolean isSelected;

                /**
                 * changeEditText and deletedEditText test isOneFocus before isTwoFocus, so if both
                 * are true only the first buffer changes; if neither is true, keys and deletions
                 * are ignored.
                 */
                private boolean isOneFocus;
                private boolean isTwoFocus;
                /**
                 * May be null until a setter, a getter or an edit method first sets it to a
                 * string.
                 */
                private String oneEditText;
                private String twoEditText;

                // Size type "3" requires a measured value to be entered
                public boolean isEditSizeType(){
                    return "3".equals(sizeType);
                }
                // measureDimension: 1 = area, 2 = length * width, 3 = single length
                public boolean isFirstEditType(){
                    // Example: sizeType "3" with measureDimension "1" makes only this method true;
                    // with sizeType "2", all three edit-type checks are false whatever the
                    // dimension.
                    return isEditSizeType() && "1".equals(measureDimension);
                }
                public boolean isTwoEditType(){
                    return isEditSizeType() && "2".equals(measureDimension);
                }

                public boolean isThreeEditType(){
                    return isEditSizeType() && "3".equals(measureDimension);
                }

                /**
                 * True for dimensions "1" and "3" under size type "3"; false for dimension "2" and
                 * for every other size type.
                 */
                public boolean isShowOneEditText(){
                    return isFirstEditType() || isThreeEditType();
                }

                /**
                 * cm² is the fallback, so it is returned for dimension "1" and also when sizeType
                 * is not "3" or the dimension is none of "1" to "3". Example: sizeType "1" gives
                 * "cm²".
                 */
                public String getOneUnit(){
                    if(isTwoEditType() || isThreeEditType()){
                        return "cm";
                    }
                    return "cm²";
                }

                /**
                 * Only dimension "2" has a second unit; every other case returns an empty string,
                 * never null.
                 */
                public String getTwoUnit(){
                    if(isTwoEditType()){
                        return "cm";
                    }
                    return "";
                }

                /**
                 * The edit types add a parenthesized suffix with the unit to confValue; string
                 * concatenation turns a null confValue into the text "null" there, while the
                 * fallback returns confValue itself, possibly null.
                 */
                public String getTitle(){
                    if(isFirstEditType()){
                        return confValue+"(实测值,cm²)";
                    }else if(isTwoEditType()){
                        return confValue+"(实测值,cm*cm)";
                    }else if(isThreeEditType()){
                        return confValue+"(实测值,cm)";
                    }
                    return confValue;
                }

                /**
                 * Appends key to the buffer that has focus without checking which characters it
                 * holds. Example: with oneFocus true and oneEditText null, keys "5" then "." leave
                 * oneEditText as "5.".
                 */
                public void changeEditText(String key){
                    if(!isEditSizeType()){
                        return;
                    }
                    // Both buffers are set to "" first because += on a null String would give
                    // "null5" instead of "5".
                    if(oneEditText == null){
                        oneEditText = "";
                    }
                    if(twoEditText==null){
                        twoEditText = "";
                    }
                    if(isOneFocus){
                        oneEditText += key;
                    }else if(isTwoFocus){
                        twoEditText += key;
                    }
                }

                /**
                 * Removes the last character from the focused buffer, leaves an empty buffer
                 * unchanged, and does nothing unless sizeType is "3".
                 */
                public void deletedEditText(){
                    if(!isEditSizeType()){
                        return;
                    }
                    if(oneEditText == null){
                        oneEditText = "";
                    }
                    if(twoEditText==null){
                        twoEditText = "";
                    }
                    if(isOneFocus){
                        if(!oneEditText.isEmpty()){
                            // Example: "12.5" becomes "12.", and a second call gives "12".
                            oneEditText = oneEditText.substring(0,oneEditText.length()-1);
                        }
                    }else if(isTwoFocus){
                        if(!twoEditText.isEmpty()){
                            twoEditText = twoEditText.substring(0,twoEditText.length()-1);
                        }

                    }
                }


                public boolean showEditLayout(){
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
                 * Rewrites null to "" and stores it, so this getter changes the field and callers
                 * never receive null.
                 */
                public String getOneEditText() {
                    if(oneEditText==null ||oneEditText.isEmpty() ){
                        oneEditText = "";
                    }
                    return oneEditText;
                }

                /**
                 * Accepts null; later getter and edit calls change it to "".
                 */
                public void setOneEditText(String oneEditText) {
                    this.oneEditText = oneEditText;
                }

                public String getTwoEditText() {
                    if(twoEditText==null || twoEditText.isEmpty() ){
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

                /**
                 * Kept apart from oneEditText and twoEditText; nothing in this class copies the
                 * buffers into it.
                 */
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

                /**
                 * Read by showEditLayout; the double "Is" comes from the field name isSelected.
                 */
                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }
            }
        }
    }
}
