/*
 * Holds one permission's name and whether it ended up granted; RxPermissions emits one of these
 * per asked permission.
 */
package com.lanvitor.android.sdk.media.core.permissions;

/** The answer for one permission of a request. */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
