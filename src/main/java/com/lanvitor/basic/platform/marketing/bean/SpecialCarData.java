/*
 * Adds four public text fields to the inherited copywriting data; even the car count is kept as a
 * string.
 */
package com.lanvitor.basic.platform.marketing.bean;

/**
 * Copywriting data of a special-car (thematic) share: the car count and the header it shows.
 */
public class SpecialCarData extends CopyWritingData {
    public String carListCount;
    public String copyWritingTitle;
    public String subCopyWritingTitle;
    public String salesHeadImage;
}
