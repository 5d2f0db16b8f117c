/*
 * Holds string keys, int request codes, image host prefixes and date formats that the car screens
 * share. getAliyunResolution is the only method; it turns an image URL into a resized-thumbnail
 * URL. The three SimpleDateFormat fields and several non-final strings are static, so every caller
 * shares one instance or value. The nested Bury and Protocal classes group event-tracking names
 * and a React Native route prefix.
 */
package com.lanvitor.mars.auth.cons;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常量类
 */
public final class CarLibConstant {
    public static final String DOMAIN = "http://oss.vendor.example/";
    /**
     * Style suffix written straight after an image URL in the '@' form; getAliyunResolution builds
     * the query-parameter form instead.
     */
    public static final String ALIYUN_RESOLUTION = "@225w_170h_1e_1c_2o";
    public static final String ALIYUN_PREVIEW = "@1000h_1e_1c_2o";
    public static final String IMAGE_REPLY_URL = "http://img.vendor.example/";

    /**
     * 0x111 is 273 and 0x1111 is 4369, so these two codes differ despite looking alike.
     */
    public static final int REQUEST_CODE_IMPORT_CONTACT = 0x111;
    public static final int REQUEST_CODE_IMPORT_COMPANY = 0x1111;

    public final static String USER_NAME = "user_name";

    public final static String SALER_PHONE = "saler_phone";

    public final static String CAR_SHOP_CODE = "shopcode";

    /**
     * Builds a resize URL by appending a query string; it expects originUrl to carry no query of
     * its own, since it always adds '?'.
     */
    public static String getAliyunResolution(String originUrl, int w, int h) {
        // Null or empty input returns an empty string rather than a bare query with no image.
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(originUrl);
        // For originUrl "a.jpg", w 225 and h 170 the result is
        // "a.jpg?x-oss-process=image/resize,m_fill,w_225,h_170/auto-orient,1".
        builder.append("?x-oss-process=image/resize,m_fill,w_").append(String.valueOf(w))
                .append(",h_").append(String.valueOf(h))
                .append("/auto-orient,1");
        return builder.toString();
    }


    /**
     * These formatters always use Locale.CHINA, whatever the device locale, and are single static
     * instances shared by every caller.
     */
    public static SimpleDateFormat FORMAT_M = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    public static SimpleDateFormat FORMAT_M_D = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Despite its name, this pattern stops at minutes and prints no seconds.
     */
    public static SimpleDateFormat FORMAT_M_D_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /*-------Activity入口参数-------*/
    public static final String ACTIVITY_ENTER_TYPE = "ACTIVITY_ENTER_TYPE";

    public static final String ACTIVITY_TITLE = "ACTIVITY_TITLE";
    public static final String CAR_OR_CUSTOMER_LOCATION = "CAR_LOCATION";

    /*-------Schema跳转使用的参数------*/
    public final static String IS_FROM_SYNC = "IS_FROM_SYNC";

    /*-------里程、首次上牌日期、跟进、编辑车源(库存车页面)使用参数--------*/
    public final static String CAR_MILE = "CAR_MILE";
    public final static String CAR_FIRST_PLATE_DATE = "CAR_FIRST_PLATE_DATE";
    public final static String FOLLOW_UP = "FOLLOW_UP";
    public static final String IS_EDIT_CAR_IN = "IS_EDIT_CAR_IN";

    /*------表示是否从车管家的批发管理(库存车列表，待办)过来的，true就是，那么属于车管家逻辑-------*/
    public final static String IS_FROM_WHOLESALEMANAGER = "IS_FROM_WHOLEMANAGER";
    public final static String ASSESOR_ID = "ASSESOR_ID";

    /**
     * 车源详情RN Module名
     */
    public static class Protocal {
        /**
         * Ends with "props=", so a caller appends the props value to form the full route.
         */
        public final static String RN_CAR_DETAIL = "dfc://open/reactnative?module=dfc_carDetail&props=";
    }

    public static final String CAR_STATUS = "CAR_STATUS";
    /*途客短信多选相关的跳转*/
    public static final String DICT_MODEL_LIST = "DICT_MODEL_LIST";
    public static final String DICT_NAME = "DICT_NAME";
    public static final String DICT_CODE = "DICT_CODE";

    /*-----------车源信息字段----*/
    public static String CAR_BRAND_ENTERTYPE = "CAR_BRAND_ENTERTYPE";
    public static final String CITY_Name = "CITY_NAME";
    public static final String CITY_CODE = "CITY_CODE";

    public static String CITY_SHOP_RN_REQUEST_CODE = "RN_REQUEST_CODE";
    public static String CITY_SHOP_ENTERTYPE = "CITY_SHOP_ENTERTYPE";


    /*车源盘点*/
    public static String CAR_VIN_CODE = "vinCode";
    public static String IS_VIN_SCAN = "isVinScan";
    public static String CAR_BRAND_CODE = "brandCode";
    public static String CAR_MODEL_CODE = "modelCode";
    public static String CAR_SERIES_CODE = "seriesCode";

    /**
     * Each int request code in this class has a distinct value, so a result handler can tell them
     * apart by code alone.
     */
    public static final int REQUEST_CODE_CAR_STORE = 0x9;
    public static final int REQUEST_CODE_CAR_BRAND = 0x8;
    public static final String CAR_BRAND = "CAR_BRAND";

    public static final int REQUEST_CODE_PARAM_CONFIG = 0x7;
    public static final String PARAM_CONFIG_ENTER_TYPE = "PARAM_CONFIG_ENTER_TYPE";

    public static final String STORE_ID = "STORE_ID";
    public static final String STORE_NAME = "STORE_NAME";
    public static final int REQUEST_CODE_CAR_DESCRIPTION = 0x5;

    /**
     * Written in decimal unlike its hex neighbours; 119 does not clash with any other code here.
     */
    public static final int REQUEST_CODE_CAR_LOCATION = 119;

    public static final int REQUEST_CODE_ADVERTISEMENT = 0x4;

    /**
     * 41 in decimal, distinct from REQUEST_CODE_ADVERTISEMENT, which is 4.
     */
    public static final int REQUEST_CODE_AUTO_ADVERTISEMENT = 41;

    public static final String USER_INPUT_TEXT = "USER_INPUT_TEXT";
    public static final String USER_INPUT_ITEM_COUNT = "USER_INPUT_ITEM_COUNT";
    public static final String NOTE_CONTENT = "NOTE_CONTENT";
    public static final String NOTE_ENTER_TYPE = "NOTE_ENTER_TYPE";

    public static final int REQUEST_CODE_ASSESS_AND_PURCHASE_INFO = 0x3;
    public static final String CAR_BRAND_CHOOSE_TYPE = "CAR_TYPE";

    //判断车库是新建车源还是无牌库和钥匙
    public static final String CREATE_CAR = "CREATE_CAR";

    public static final String CAR_MODEL = "CAR_MODEL";
    public static final String CAR_ID = "CAR_ID";
    public static final String CAR_SERIES = "CAR_SERIES";

    public static final int REQUEST_CODE_OWNER_INFO = 0x2;
    public static final int REQUEST_CODE_PROCEDURE_INFO = 0x1;
    public static final String PRCEDURE_INFO_ENTER_TYPE = "PRCEDURE_INFO_ENTER_TYPE";

    public static final String CREATE_ASSESS_ENTER_TYPE = "CREATE_ASSESS_ENTER_TYPE";

    public static final String LOCATION_ENTER_TYPE = "LOCATION_ENTER_TYPE";

    public static final String CONTENT = "CONTENT";

    public static final String EDIT_CONTENT = "EDIT_CONTENT";


    public static final String RECORD_CAR = "RECORD_CAR";

    public static final String RECORD_CAR_TITLE = "RECORD_CAR_TITLE";

    public static final String IS_SELECT_CAN_CANCEL = "IS_SELECT_CAN_CANCEL";

    //选择联系人
    public static final int REQUEST_CODE_CHOOSE_CONATCT = 0xf;

    //用户车辆当前状态
    public static final int REQUEST_CODE_USER_CAR_STATUS = 0xe;

    //内饰颜色
    public static final int REQUEST_CODE_INTERIOR_COLOR = 0xd;
    //外饰颜色
    public static final int REQUEST_CODE_CAR_COLOR = 0xc;
    // 拍照
    public static final int REQUEST_CODE_CAR_PICTURE = 0xb;

    //车型所属地
    public static final int REQUEST_CODE_CAR_BELONG = 0xa;
    /**
     * 0x22 is 34, 0x15 is 21, 0x33 is 51 and 0x14 is 20, none of which repeats an earlier code.
     */
    public static final int REQUEST_CODE_CAR_CONDITION = 0x22;

    public static final int REQUEST_CODE_BRAND_CONFRIM = 0x15;
    public static final int REQUEST_CODE_CAR_AUTO_DESCRIPTION = 0x33;

    public static final int REQUEST_CODE_VIN_RESULT = 0x14;

    public static final String EXTRA_MODEL_INFO_FROM_SCAN_LICENCE = "CreateAssess.MODEL_INFO_FROM_SCAN_LICENCE";
    public final static String FILTER_ASSESS_FROM_SCAN_LICENCE = "CreateAssess.DRIVING_LICENCE_ASSESS";

    /******相机用的几个字段******/

    /**
     * 差异
     */
    public static final String TITLE_DIFF = "success";

    /**
     * 车辆图片实体信息
     */
    public static final String INTENT_EXTRA_CAR_PICTURE_VO = "carPictureVo";

    /*来自扫码识别的车信息*/
    public static final String SCAN_INFO_VO = "scanInfoVO";


    /**
     * 统计点
     */
    public static class Bury {
        /**
         * These first five names are not final and use hyphens inside their values, while the
         * later ones are final.
         */
        public static String ERP_APP_VIN_APPRAISE = "ERP_APP_VIN-APPRAISE";
        public static String ERP_APP_VIN_APPRAISE_SAVE = "ERP_APP_VIN-APPRAISE-SAVE";
        public static String ERP_APP_VIN_NEWCAR = "ERP_APP_VIN-NEWCAR";
        public static String ERP_APP_VIN_NEWCAR_SAVE = "ERP_APP_VIN-NEWCAR-SAVE";
        public static String ERP_APP_PURCHAS_ORDER_APPROVAL_REQUEST_SUBMIT = "ERP-APP-PURCHAS-ORDER-APPROVAL-REQUEST-SUBMIT";

        public static final String ERP_APP_CAR_DETAIL_PLXZPJTXZ = "ERP_APP_CAR_DETAIL_PLXZPJTXZ";//车源管理页面点击批量新增配件跳转新增配件页面
        public static final String ERP_APP_CAR_DETAIL_PPLXZYTXZ = "ERP_APP_CAR_DETAIL_PPLXZYTXZ";
        public static final String ERP_APP_CAR_DETAIL_CLZJZPPLXZ = "ERP_APP_CAR_DETAIL_CLZJZPPLXZ";
        public static final String ERP_APP_CAR_DETAIL_CLQTZPPLXZ = "ERP_APP_CAR_DETAIL_CLQTZPPLXZ";
        public static final String ERP_APP_CAR_DETAIL_CLTPPLXZ = "ERP_APP_CAR_DETAIL_CLTPPLXZ";//车源管理页面点击批量新增车图片跳转新增图片页面
    }

}
