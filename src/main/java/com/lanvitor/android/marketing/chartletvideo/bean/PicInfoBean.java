/*
 * Groups basic user and shop details: name, head image, shop logo and name, and phone.
 */
package com.lanvitor.android.marketing.chartletvideo.bean;

@SuppressWarnings("unused")
public class PicInfoBean {

    public String userName;
    public String headImg;
    public String shopLogo;
    public String shopName;
    public String phone;

}
