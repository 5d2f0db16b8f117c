/*
 * Staff record with no setters or constructor, so its fields are filled by reflection, as
 * JSONHelper does with Gson.
 */
package com.lanvitor.plugincenter.engine_lib.entity;

import android.text.TextUtils;

/**
 * A member of staff whom a notice can reach, by mobile; the same staff has the same id.
 */
public class NoticeStaffBean {
    private String id;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so the same staff with a changed name or mobile still matches,
        // and two null ids are equal.
        return o instanceof NoticeStaffBean && TextUtils.equals(id, ((NoticeStaffBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // Joins name and mobile with a space; a missing field prints as "null".
        return name + " " + mobile;
    }
}
