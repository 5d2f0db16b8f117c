/*
 * Lists the share forms, each with the code string used as its type name and a display
 * description.
 */
package com.lanvitor.basic.platform.marketing.common;

public enum ShareFormEnums {
    SCCLink("SCCLink", "分享链接"),
    SCCPoster("SCCPoster", "分享海报"),
    SCCMultiPicture("SCCMultiPicture", "分享多图"),
    /**
     * The code differs from the constant name, so look forms up by code rather than by name().
     */
    SCCVideoShare("SCCVideoShareVC", "分享视频"),
    SCCVlog("SCCVlog", "分享短视频"),
    SCCSpecialCar("SCCSpecialCar", "分享专题推车"),
    SCCList("SCCList", "分享列表");

    public String code;
    public String desc;

    ShareFormEnums(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
