/*
 * Holds one compare result as plain serializable data, so it can travel in a Bundle or an Intent.
 * The getters return the stored lists themselves, so changes made through them show in the bean.
 * Each header names a model by brand, series and model code and name.
 */
package com.lanvitor.fengche.lib.hscroll.model;

import java.io.Serializable;
import java.util.List;

/**
 * The compared models: one header a model, one item a configuration line with a value a model.
 */
public class HsModelConfigBean implements Serializable {
    private List<HeadersBean> header;
    private List<ItemsBean> items;

    public List<HeadersBean> getHeader() {
        return header;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class HeadersBean implements Serializable {
        private String brandCode;
        private String brandName;
        private String seriesCode;
        private String seriesName;
        private String modelCode;
        private String modelName;
        /**
         * The only field with a setter, so it is the one piece of state a screen can change on a
         * loaded header; it starts false.
         */
        private boolean isSelected;

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getModelCode() {
            return modelCode;
        }

        public String getModelName() {
            return modelName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * The alike and different flags are kept as received; nothing here computes them from values.
     */
    public static class ItemsBean implements Serializable {
        private String moduleName;
        private String itemName;
        private List<String> values;
        /**
         * Every model has the same value.
         */
        private boolean alike;
        /**
         * The values differ between the models.
         */
        private boolean different;

        public String getModuleName() {
            return moduleName;
        }

        public String getItemName() {
            return itemName;
        }

        public List<String> getValues() {
            return values;
        }

        public boolean isAlike() {
            return alike;
        }

        public boolean isDifferent() {
            return different;
        }
    }
}
