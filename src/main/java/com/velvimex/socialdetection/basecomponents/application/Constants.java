/*
 * Holds static values shared across the detection module. It includes fixed keys and codes,
 * runtime flags that any caller can reassign, and string keys that name cached drafts for each
 * check category.
 */
package com.velvimex.socialdetection.basecomponents.application;

public class Constants {
    public final static String KEY = "268VAliKey";
    public final static String SPEECH_APP_ID = "YOUR_SPEECH_APP_ID";
    public final static int COMMOND_LISTDATA_UPDATE_PRICE = 2005;

    /**
     * This field is static but not final, so its value can change while the app runs, and every
     * reader sees the same shared copy.
     */
    public static boolean IS_USE_ALI_YUN_VIDEO=false;

    public static String KV_JC_LIBRARY="kv_jc_library";
    public static String WHOLE_SOCIAL_DETECTION_DEVICE_ID="";
    /**
     * Like the category keys below, this draft key is a mutable static field and ends with an
     * underscore.
     */
    public static String TWO_PHOTO_CHECK_DRAFT_KEY = "two_photoBean_enable_";
    //车轮拍草稿类型存储缓存
    public static String RING_CAR_CHECK_DRAFT_KEY = "ring_car_photo_enable_";
    //事故检测草稿类型存储缓存
    public static String ACCIDENT_CHECK_DRAFT_KEY = "defect_check_accident_enable_";
    //火烧检测草稿类型存储缓存
    public static String FIRE_CHECK_DRAFT_KEY = "fire_check_accident_enable_";
    //泡水检测草稿类型存储缓存
    public static String WATER_CHECK_DRAFT_KEY = "water_check_accident_enable_";
    //动力检测草稿类型存储缓存
    public static String POWER_CHECK_DRAFT_KEY = "power_check_accident_enable_";
    //内室检测草稿类型存储缓存
    public static String INTERIOR_CHECK_DRAFT_KEY = "interior_check_accident_enable_";
    //外观检测草稿类型存储缓存
    public static String APPEARANCE_CHECK_DRAFT_KEY = "appearance_check_accident_enable_";
    //其他检测草稿类型存储缓存
    public static String OTHER_CHECK_DRAFT_KEY = "other_defect_check_enable_";

    public static final String PhotoAlbumImport = "PhotoAlbumImport";
    public static boolean IS_CLOSE_HINTS=false;
    public static String OSS="oss";
    public static String OSS_KEY="oss_key";
    public static String OSS_SECKET="oss_secket";
    public static String OSS_BUCKET="oss_bucket";
}
