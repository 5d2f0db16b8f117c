/*
 * String constants for image handling: query suffixes asking Aliyun OSS or Qiniu image processing
 * for fixed image sizes, a domain fragment for recognising Aliyun hosts, and base addresses for
 * image locations.
 */
package com.lanvitor.android.sdk.pureshare.common;

/**
 * 图片处理常量参数
 */
public class PictureConst {

    //图片分辨率
    public static final String ALIYUN_RESOLUTION = "?x-oss-process=image/resize,h_170,w_225";
    public static final String QINIU_RESOLUTION = "?imageView2/1/w/225/h/170";

    /**
     * Share thumbnails use a square 150 by 150 size, where the two suffixes above request 225 wide
     * by 170 high.
     */
    public static final String ALIYUN_SHARE_RESOLUTION = "?x-oss-process=image/resize,h_150,w_150";
    public static final String QINIU_SHARE_RESOLUTION = "?imageView2/1/w/150/h/150";

    //阿里域名
    public static final String IMAGE_ALIYUN_URL = "aliyuncs.com";
    //无CDN阿里域名
    public static final String ALIYUN_NO_CDN = "http://oss-bucket.example/";
    public static final String ALIYUN_NO_CDN_F = "http://files.example/";
    //出参图片地址
    public static final String IMAGE_REPLY_URL = "http://img.example/";
}
