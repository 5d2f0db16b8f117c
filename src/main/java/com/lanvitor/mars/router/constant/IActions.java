/*
 * Groups string constants used in router routes into nested interfaces, one per level or area of a
 * route. Fields declared in an interface are implicitly public, static and final, so callers refer
 * to them as IActions.ACTION_DETAIL.X without any instance. Because each field is a compile-time
 * constant initialised from a literal, Java inlines its value into the classes that use it. After
 * changing a value, those classes must be recompiled as well.
 */
package com.lanvitor.mars.router.constant;

/**
 * 一级域名
 */
public class IActions {
  /**
   * 二级域名
   */
  public interface PROTOCOL {
    /**
     * Holds authority words, the outer parameter name and scheme names together. The http, https,
     * dfc and owl schemes sit in this same interface as the authorities.
     */
    String PROTOCOL_AUTHORITY_TYPE = "type";
    String PROTOCOL_AUTHORITY_SHOW = "show";
    String PROTOCOL_AUTHORITY_HIDE = "hide";
    String PROTOCOL_AUTHORITY_HANDLE = "handle";
    String PROTOCOL_AUTHORITY_OPEN = "open";
    String PROTOCOL_AUTHORITY_GET = "get";
    String PROTOCOL_AUTHORITY_OPENCALLBACK = "open_callback";
    String PROTOCOL_AUTHORITY_INITVIEWSTACK = "initViewStack";
    String PROTOCOL_WEIXIN = "weixin";
    String ROUTER_PROTOCOL = "outprotocol";
    String OUTER_PARAMS_NAME = "url";

    /**
     * dfc的协议
     */
    String DFC_SCHEME = "dfc";
    /**
     * This value contains a dot, unlike the other authority values in this interface.
     */
    String PROTOCOL_AUTHORITY_OPEN_PRESENT = "open.present";
    String HTTP_SCHEME = "http";
    String HTTPS_SCHEME = "https";
    String OWL_SCHEME = "owl";
  }

  /**
   * Holds a single constant; it shares no values with the other interfaces.
   */
  public interface TYPE_DETAIL {
    String DFC_FACTORY = "dfc_factory";
  }

  /**
   * Two field names here also occur in ACTION_DETAIL with different values: SSC_DETECTING is
   * "routeSCCDetection" here and "SCCDetection" there, and EDIT_CAR_INFO is "routeEditCarInfo"
   * here and "editCarInfo" there. References therefore need the interface name to pick the right
   * value.
   */
  public interface CAR_DETAIL_ACTIONS_ROUTER {
    String ASSESS = "routeCreateNewAssess";
    String EDIT_CAR_INFO = "routeEditCarInfo";
    String SSC_DETECTING = "routeSCCDetection";
  }

  /**
   * The V1 variants are separate values, not aliases. CUSTOMER_FOLLOW_UP_V1 only adds a "1"
   * suffix, while MODIFY_CUSTOMER_V1 uses an unrelated word.
   */
  public interface CUSTOMER_DETAIL_RN {
    String CUSTOMER_FOLLOW_UP = "customerFollowUp";
    String CUSTOMER_FOLLOW_UP_V1 = "customerFollowUp1";
    String CUSTOMER_MSG_TEMPLATE = "messageTemplateVC";
    String CUSTOMER_SAVE_CONTACTS = "contactsSave";
    String CUSTOMER_TASK_VC = "customerTaskVC";
    String MODIFY_BUY_CAR_DEMAND = "modifyBuyCarVC";
    String MODIFY_CUSTOMER = "modifyCustomerInfoVC";
    String MODIFY_CUSTOMER_V1 = "editCustomerInfo";
    String RAW_NATIVE_PROTOCOL = "rawNativeProtocol";
  }

  /**
   * 四级域名
   */
  public interface ACTION_DETAIL {
    /**
     * Shares its field name with CAR_DETAIL_ACTIONS_ROUTER.SSC_DETECTING but not its value.
     */
    String SSC_DETECTING = "SCCDetection";
    String OPEN_CAR_SEARCH = "carSearch";
    String OPEN_CAR_SOURCE_TYPE = "carSourceType";
    String GET_GPS = "getGPS";
    String SELECT_CAR_BRAND = "select_car_brand";
    String SCC_WEB_VIEW = "WebView";
    String ADD_CUSTOMER = "kMouduleName4DFCCRMCreateCustomerVC";
    String ADD_INTENTION_CAR = "add_intention_car";
    String SHARE_CAR = "shareCar";
    String OPEN_SEPARATE_ORDER_LIST = "separateOrderList";
    String CHAT_PERSONAL_INFO = "chatPersonalInfo";
    String TRADE_MARKET_MANAGER = "wholesaleManage";
    String CREATE_NEW_ASSESS = "createNewAssess";
    String ASSESS_MANAGE = "assessManage";
    String SYNC_CAR_SELECTOR_BRIDGE = "sync_car_selector_bridge";
    String RN_WHEEL_PICKER = "rnOpenWheelPicker";
    String SELECT_TIME_CALL_BACK = "selectTimeWithCallback";

    String SHARE_TANGRAM = "tangram";
    String SHARE_MINI_PROGRAM = "shareMiniProgram";

    String PAYMENT = "payment";

    String COMPANY_CONTACTS = "companyContacts";
    String UNION_MANAGE_VC = "unionManageVC";
    String HELP_CENTER = "helpCenter";
    /**
     * Values keep their own casing, for example "LoginOut" here and "rnLogOut" further down, so
     * they are distinct literals.
     */
    String LOGIN_OUT = "LoginOut";

    String SAVE_IMAGE = "saveimage";


    String UNION_INTRODUCTION = "unionIntroduction";

    String CAR_HOME = "carHome";

    String DAILY_REPORT = "dailyReport";
    String ALL_HELP_SALES = "allSales";

    String ACTIVITY_AC = "activityVC";
    String ACTIVITY_ADVERTISING_LIST = "activityAdvertising";
    String ACTIVITY_ADVERTISING_APPLY_DETAIL = "activityAdvertisingApplyDetail";
    String ACTIVITY_ADVERTISING_ACTIVITY_DETAIL = "activityAdvertisingActivityDetail";
    String ACTIVITY_ADVERTISING_BILL = "activityAdvertisingBill";
    String ACTIVITY_ADVERTISING_BILL_REPORT = "activityAdvertisingBillReport";

    String STOCK_WARNING = "StockWarning";

    String WEI_DIAN = "weidianVC";
    String ZHENG_BEI = "zhengbeiVC";

    String CAR_SOURCE_LIST = "DFCCarList";
    String CAR_SOURCE_DETAIL = "carDetail";
    String CAR_SERISER_CHOOSE = "kQuickBooksCarSeriesChoose";

    /**
     * 汇报统计相关
     */
    String REPORT_TO_SALLER_PERSONAL = "reportSallerPersonal";
    String REPORT_TO_PURCHASE_PERSONAL = "reportPurchasePersonal";
    String REPORT_TO_USER_LIST = "reportUserList";
    String REPORT_TO_ORDER_LIST = "reportOrderList";
    String REPORT_TO_CAR_LIST = "reportCarList";
    String REPORT_TRANSITION = "reportTransition";
    String REPORT_CHOOSE_SHOP = "chooseCityAndShop";
    /**
     * The RN variant differs from REPORT_CHOOSE_SHOP only by the "Rn" suffix on the same value.
     */
    String REPORT_CHOOSE_SHOP_RN = "chooseCityAndShopRn";
    String REPORT_GROUP = "ReportGroup";

    /**
     * 备货建议
     */
    String STOCK_SUGGEST_HOME = "stockSuggestHome";

    //申请议价
    String VALUATION_CENTER = "ApplyOfferCenter";//申请议价的中心界面
    String VALUATION_HISTORY = "ApplyOfferList";//申请议价的历史列表界面
    String CAR_DETAIL_VALUATION = "applyOfferPricing";//车辆详情，申请定价
    /**
     * Despite the shared comment, this value differs from CAR_DETAIL_VALUATION, so the two name
     * separate routes.
     */
    String CAR_DETAIL_VALUATION_EDIT = "valuationEdit";//车辆详情，申请定价

    String CAR_MATCH_VC = "CarMatchVC";

    String SCAN_HORIZONTALVC = "scanHorizontalVC";
    // 扫一扫
    String OPEN_WECHAR_SCAN = "scanqrcode";
    String LICENCE_SCAN = "DrivingLicenseOCR";

    String MY_WALLET = "myWallet";
    String SUBSCRIBE_CAR_LIST = "subscribeCarList";
//登记微信，绑定微信信息
    String WECHAT_BIND = "wechatBind";

    String GLOBAL_SEARCH = "globalSearch";
    /**
     * Has the same field name as CAR_DETAIL_ACTIONS_ROUTER.EDIT_CAR_INFO but a different value.
     */
    String EDIT_CAR_INFO = "editCarInfo";

    String OPEN_ADVERTISING = "openAdvertisingAccount";
    String ADVERTISING_ACCOUNT_DETAIL = "advertisingAccountDetail";
    String COLLEGE_HOME = "collegeHome";


    String REQUIRE_SETTING_CONFIG = "requireSettingConfig";
    String PREPARE_OUT_DAY_SETTING = "ReorganizeExceedSetting";
    String FAST_PLACE_ORDER = "placeOrder";
    String CHANCE_ORDER_ROB = "chanceOrderRob";
    String REORGANIZE_DETAIL = "reorganizeDetail";
    String OPEN_YELLOW_PAGE_SELECT_MARKET = "carDealersPagesProvinceMarket";
    String PRIVILEGE = "privilege";

    /**
     * COMMON_RN and COMMON_WEBV are general entries, and COMMON_WEBV_CAR is a separate value with
     * its own "_car" suffix.
     */
    String COMMON_RN = "reactnative";

    String COMMON_WEBV = "webv";

    String COMMON_WEBV_CAR = "webv_car";
    String GUARANTEE_CAR_LIST = "guaranteeCarList";

    String NEW_BUSINESS = "newBusiness";
    String CAR_SHARE_VIEW = "carShareView";

    String BUSINESS_UN_DONE = "businessUndone";
    String QUICK_AUCTION_IMAGE = "QuickAuctionImage";
    String WANT_ADVERTISING = "wantAdvertising";

    String PM_DETAIL = "PMDetail";

    String ADD_ADDSUBSCRIPTON = "createSubscription";

    String PM_FILTER = "PMFilter";

    String CAR_PICMANAGE = "openCarPicManage";

    String CAR_PICMANAGE_NEW = "openNewCarPicManage";

    String CUSTOMER_DETAIL = "customer";
    String CUSTOMER_DASHBOARD = "customerDashboard";

    String CAR_DETAIL_PARAMETER_CONFIG = "CarDetailParameterConfig";
    String CAR_DETAIL_ORDER_OPERATION = "editOrderInfo";
    String CAR_DETAIL_TRASITION = "carDetailTransition";

    String TO_ORDER_CAR_FOR_WINDMILL = "toOrderCarForWindmill";

    String THEME_CART_TANGECHE_LIST = "themeCartTangeCheList";

    String UNION_MANAGE = "unionManage";

    String COLOR_VC = "SCCChooseColorVC";

    String CAR_DETAIL_PRICING = "carDetailMakePrice";

    String VISIT_REMIND = "vistRemind";
    String CAR_MODIFY_STATES = "carDetailModifyStates";
    String CAR_REDISTRIBUTION = "carDetailRedistribution";

    /**
     * In these three entries the "deprecated_" prefix is part of the string value itself, not only
     * of the field name.
     */
    String DEPRECATED_NATIVE_SHARE_CAR_LIST = "deprecated_nativeShareCarList";
    String DEPRECATED_DFC_THEME_CART = "deprecated_DFCThemeCart";
    String DEPRECATED_THEME_CART_USEDCAR_LIST = "deprecated_themeCartUsedCarList";
    String FIND_CAR_SOURCE = "findCarSource";
    /**
     * 爆文
     */
    String EXPLOSIVE_ARTICLE = "explosive_article";

    String DFC_NEW_RETAIL = "DFCNewRetail";

    String DFC_CARDETAIL = "dfcCarDetail";

    String DFC_CHOOSE_CAR_LIST = "dfcChooseCarList";

    String SHOW_MICRO_SHOP_QR_CODE = "DFCSaveQRCode";
    String SHARE_VIDEO = "SCCVideoShareVC";
    /**
     * The three coupon values share the "dfc_coupons_" prefix and differ only in their ending.
     */
    String DFC_COUPONS_VERIFY = "dfc_coupons_verify";
    String DFC_COUPONS_VERIFY_PHONE= "dfc_coupons_verify_phone";
    String DFC_COUPONS_SHARE= "dfc_coupons_share";

    String YEAR_REPORT = "YearReport";
    String YELLOW_PAGE = "carDealersPagesFunction";
    String UNION_BUSINESS_DISTRICT = "unionBusinessDistrict";

    String WECHAT_MANAGER = "wechatManager";

    /**
     * The three order detail values use different naming styles, so none can be derived from
     * another.
     */
    String ORDER_LEASING_ORDER_DETAIL = "fengche_Leasing_order";
    String ORDER_CHENIU_ORDER_DETAIL = "carOrderDetail";
    String ORDER_OFFLINE_ORDER_DETAIL = "fengche_offline_order";

    String PC_SCAN_LOGIN = "dfc_lanvitor_login"; // PC扫一扫登录
    String OPEN_WECHAT_BY_ID = "SCCOpenWeChat";

    String CAR_DETAIL_FOLLOW = "follow";
    String CAR_INTEREST_LIST = "HABCustomerInterest";
    String CHOOSE_NEW_CAR = "newCarChoose";
    String CHOOSE_SHOP = "chooseShop";
    String CHOOSE_USED_CAR = "usedCarChoose";
    String CUSTOMER_LIST = "customerList";
    /**
     * This value differs from both EDIT_CAR_INFO values, so it is a separate route name.
     */
    String EDIT_CACDR_INFO = "editCacdrInfo";
    String GUARANTEE_ORDER_LIST = "guaranteeOrderList";
    String ORDER_LIST = "orderList";
    String POSTER_PREVIEW_VC = "posterPreviewVC";
    String PURCHASE_AUDIT_DETAIL = "purchaseAuditDetail";
    String PURCHASE_ORDER = "purchaseOrder";
    String RN_LOG_OUT = "rnLogOut";
    String WAIT_ASSIGN = "waitassign";
    String WAIT_AUDIT = "waitaudit";
    String WEBCAST = "SCCLive";
    String WEB_SOCKET = "webSocket";
    String XFD_HOME = "xfdHome";
  }
}
