/*
 * A province with its name, its code and the letter it is grouped under; its natural order is by
 * that letter alone.
 */
package com.lanvitor.fengche.lib.base.model;

/**
 * A province, listed under the letter of its group.
 */
public class Province implements Comparable<Province> {
    private String name;
    private String code;
    private char group;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public char getGroup() {
        return group;
    }

    public void setGroup(char group) {
        this.group = group;
    }

    /**
     * By group letter.
     */
    @Override
    public int compareTo(Province other) {
        // Equal letters compare as 0, so a stable sort keeps such provinces in their incoming
        // order; for example 'B' against 'G' gives a negative result.
        return Character.compare(group, other.group);
    }
}
