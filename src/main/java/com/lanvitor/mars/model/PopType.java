/*
 * Plain string constants whose values equal their names, used as pop-up keys.
 */
package com.lanvitor.mars.model;

/**
 * Keys of the operator pop-up windows, one per page that shows them.
 */
public class PopType {
    public static final String workbench = "workbench";
    public static final String carList = "carList";
    public static final String my = "my";
}
