package com.velvimex.filter.models.bean;

/**
 * One chosen condition of the hall filter, shown as a tag in the gathered-filter row.
 */
public class HallFilterBean {
    private String name;
    private Object tag;

    public String getName() {
        return name;
    }

    public Object getTag() {
        return tag;
    }
}
