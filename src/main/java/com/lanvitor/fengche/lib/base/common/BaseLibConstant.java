/*
 * Intent extra keys; a screen and its caller must use the same constant, spelling included.
 */
package com.lanvitor.fengche.lib.base.common;

/**
 * Intent keys of the base library's screens.
 */
public class BaseLibConstant {
    public static final String CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE = "car_or_customer_location_enter_type";
    public static final String PLATEFORM_NAME = "plateform_name";
}
