/*
 * One colour or status to choose from, with its code and name; extValues carries the colour value
 * and is null when the answer has none.
 */
package com.lanvitor.fengche.lib.base.model;

/**
 * A colour or a user-defined status to choose from.
 */
public class CarColorUserStatus {
    private String code;
    private String name;
    private ExtValues extValues;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ExtValues getExtValues() {
        return extValues;
    }

    public static class ExtValues {
        private String color_value;

        public String getColor_value() {
            return color_value;
        }
    }
}
