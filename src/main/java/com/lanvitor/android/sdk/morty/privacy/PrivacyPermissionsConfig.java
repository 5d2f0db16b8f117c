/*
 * Holds permission explanation entries in permissions: title, description, permission name and
 * numeric code. ofCode looks up an entry by code in whatever list it is given.
 */
package com.lanvitor.android.sdk.morty.privacy;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限说明配置
 */

public class PrivacyPermissionsConfig {
    public static class Item {

        /**
         * 项目 title
         */
        public String title;

        /**
         * 说明
         */
        public String desc;

        /**
         * 权限
         */
        public String codeName;

        /**
         * 权限 code
         */
        public int code;
    }


    /**
     * Returns the first item whose code matches. It returns null when nothing matches or the list
     * is empty. A null list or a null element throws NullPointerException.
     */
    public static Item ofCode(int code, List<Item> data) {
        for (Item item : data) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

    public List<Item> permissions = new ArrayList<>();
}
