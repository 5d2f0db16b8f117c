/*
 * Builds resized or icon-sized variants of image URLs by appending a processing query that depends
 * on which host serves the picture. A null URL is replaced by a fixed default logo, and URLs that
 * fail checkUrl are returned untouched. Otherwise replaceURL first rewrites the two non-CDN hosts
 * onto the image host. The result then takes the Aliyun-style suffix for image-host or
 * aliyuncs.com URLs and the Qiniu-style suffix for everything else.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

public class ShareUrlDecider {
    private static final int MINI_PROGRAM_IMG_WIDTH = 430;
    private static final int MINI_PROGRAM_IMG_HEIGHT = 336;

    public static String resizeImgURLForMiniProgram(String url) {
        if (url == null) {
            url = "http://assets.carshop.example/shop/assets/sso/imgs/login_logo.png";
        }
        // Mini-program cards use a fixed 430 by 336 size.
        return resizeImgURL(url, MINI_PROGRAM_IMG_WIDTH, MINI_PROGRAM_IMG_HEIGHT);
    }

    /**
     * @param imgURL    原始图片链接
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @return 重设尺寸后的URL, 后缀
     */
    public static String resizeImgURL(String imgURL, int newWidth, int newHeight) {
        if (imgURL == null) {
            imgURL = "http://assets.carshop.example/shop/assets/sso/imgs/login_logo.png";
        }
        // Rejects URLs that already carry a processing query, contain an @, or do not start with
        // http, so calling this on its own output returns it unchanged instead of appending a
        // second query.
        if (!checkUrl(imgURL)) {
            return imgURL;
        }
        String imgUrl = replaceURL(imgURL);
        // For example, a width of 430 and a height of 336 on an image-host URL append
        // ?x-oss-process=image/resize,h_336,w_430/format,jpg, while on any other http host they
        // append ?imageView2/1/w/430/h/336.
        if (imgUrl.startsWith(PICTURE.IMAGE_REPLY_URL_HTTP) || imgUrl.startsWith(PICTURE.IMAGE_REPLY_URL_HTTPS) || imgUrl.contains(PICTURE.IMAGE_ALIYUN_URL)) {
            // 走的阿里云的裁切方式
            imgUrl += "?x-oss-process=image/resize,h_" + newHeight + ",w_" + newWidth + "/format,jpg";
        } else {
            // 上传到七牛的裁切方式和参数
            imgUrl += "?imageView2/1/w/" + newWidth + "/h/" + newHeight;
        }
        return imgUrl;
    }

    public static String replaceURL(String url) {
        // Both replacements target the HTTP image host, so a URL from either non-CDN host then
        // takes the Aliyun branch in the callers.
        return url.replace(PICTURE.ALIYUN_NO_CDN, PICTURE.IMAGE_REPLY_URL_HTTP).replace(PICTURE.ALIYUN_NO_CDN_F, PICTURE.IMAGE_REPLY_URL_HTTP);
    }

    public static String getIconResultUrl(String url) {
        if (url == null) {
            url = "http://assets.carshop.example/shop/assets/sso/imgs/login_logo.png";
        }
        if (!checkUrl(url)) {
            return url;
        }
        String operationURL = replaceURL(url);
        if (operationURL.startsWith(PICTURE.IMAGE_REPLY_URL_HTTP) || operationURL.startsWith(PICTURE.IMAGE_REPLY_URL_HTTPS) || operationURL.contains(PICTURE.IMAGE_ALIYUN_URL)) {
            // 走的阿里云的裁切方式
            operationURL += ICON_RESIZE_SUFFIX.ALIYUN_ICON_SUFFIX + "/format,jpg";
        } else {
            // 上传到七牛的裁切方式和参数
            operationURL += ICON_RESIZE_SUFFIX.QINIU_ICON_SUFFIX;
        }
        return operationURL;
    }

    public static boolean isIconUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Matches output of getIconResultUrl: the Aliyun icon result has ALIYUN_ICON_SUFFIX
        // followed by /format,jpg, so a contains check is used rather than endsWith.
        return (url.contains(ICON_RESIZE_SUFFIX.ALIYUN_ICON_SUFFIX) || url.contains(ICON_RESIZE_SUFFIX.QINIU_ICON_SUFFIX));
    }

    private static class PICTURE {
        private static final String ALIYUN_NO_CDN = "http://oss-bucket.example/";
        private static final String ALIYUN_NO_CDN_F = "http://f.carshop.example/";
        private static final String IMAGE_REPLY_URL_HTTPS = "https://img.carshop.example/";
        private static final String IMAGE_REPLY_URL_HTTP = "http://img.carshop.example/";
        private static final String IMAGE_ALIYUN_URL = "aliyuncs.com";
    }

    /**
     * 检验图片路径是否合规
     */
    private static boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("@")) {
            return false;
        }
        if (url.contains("?x-oss-process")) {
            return false;
        }
        if (url.contains("?imageView")) {
            return false;
        }
        if (!url.startsWith("http")) {
            return false;
        }
        return true;
    }

    interface ICON_RESIZE_SUFFIX {
        String ALIYUN_ICON_SUFFIX = "?x-oss-process=image/resize,l_150";
        String QINIU_ICON_SUFFIX = "?imageView2/0/w/150";
    }
}
