/*
 * Declares an enum type with no constants, so no value of it can exist.
 */
package com.lanvitor.basic.platform.marketing.common;

public enum ShareActionEnums{
    ;
}
