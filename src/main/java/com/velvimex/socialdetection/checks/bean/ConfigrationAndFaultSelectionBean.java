/*
 * Models a response whose data holds three lists of the same item type: configItems,
 * advanceConfigItems and defectItems. Each ConfigItemsBean carries a code, a name, an operateType
 * string and a list of DefectValuesBean options. Each option has its own selected flag that
 * callers toggle in place on the shared objects.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigrationAndFaultSelectionBean extends NewBaseBean implements Serializable {

    /**
     * Null when the response has no "data" object, so getData() must be checked before its lists
     * are read.
     */
    private ConfigrationDataBean data;

    public ConfigrationDataBean getData() {
        return data;
    }

    public void setData(ConfigrationDataBean data) {
        this.data = data;
    }

    public static class ConfigrationDataBean implements Serializable{
        /**
         * All three lists share ConfigItemsBean, so an item from any of them has the same shape.
         * Each list is null if its key is missing from the JSON and empty if the JSON holds [].
         */
        private List<ConfigItemsBean> configItems;
        private List<ConfigItemsBean> advanceConfigItems;
        private List<ConfigItemsBean> defectItems;

        public List<ConfigItemsBean> getConfigItems() {
            return configItems;
        }

        public void setConfigItems(List<ConfigItemsBean> configItems) {
            this.configItems = configItems;
        }

        public List<ConfigItemsBean> getAdvanceConfigItems() {
            return advanceConfigItems;
        }

        public void setAdvanceConfigItems(List<ConfigItemsBean> advanceConfigItems) {
            this.advanceConfigItems = advanceConfigItems;
        }

        public List<ConfigItemsBean> getDefectItems() {
            return defectItems;
        }

        public void setDefectItems(List<ConfigItemsBean> defectItems) {
            this.defectItems = defectItems;
        }

        public static class ConfigItemsBean implements Serializable{

            /**
             * Fields are public as well as exposed through accessors, so code can change them
             * either way. The getters and setters add no checks.
             */
            public String checkItemCode;
            public String checkItemName;
            /**
             * Kept as a raw string that nothing in this class interprets.
             */
            public String operateType;
            public List<DefectValuesBean> defectValues;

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

            public String getOperateType() {
                return operateType;
            }

            public void setOperateType(String operateType) {
                this.operateType = operateType;
            }

            /**
             * Returns the stored list itself, so flipping an option's selected flag through it
             * changes the bean that the response holds.
             */
            public List<DefectValuesBean> getDefectValues() {
                return defectValues;
            }

            public void setDefectValues(List<DefectValuesBean> defectValues) {
                this.defectValues = defectValues;
            }

            public static class DefectValuesBean implements Serializable{

                public String defectValueCode;
                public String defectValueName;
                public String valueType;
                /**
                 * Defaults to false when the JSON omits it. Nothing here keeps a single option
                 * selected per item, so several options can be true at once.
                 */
                public boolean selected;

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

                public String getValueType() {
                    return valueType;
                }

                public void setValueType(String valueType) {
                    this.valueType = valueType;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
