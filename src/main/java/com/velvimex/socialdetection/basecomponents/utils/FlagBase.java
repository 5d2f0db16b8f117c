/*
 * Groups detection-related identifiers as public static final fields with no methods or state, so
 * other code reads them directly as flags, request codes, event ids and string keys. The int and
 * String fields are compile-time constants that the compiler copies into each class that uses
 * them, so a changed value only takes effect in classes that are recompiled. The Integer fields
 * are boxed objects rather than compile-time constants: they cannot be switch case labels, and ==
 * between two Integer references tests identity, which for values above 127 such as 60001 needs
 * equals or unboxing instead. Several values repeat across groups, so a number alone does not tell
 * which constant it came from.
 */
package com.velvimex.socialdetection.basecomponents.utils;

/**
 * Introduction:主要存放一些跟检测相关的标识
 */
public class FlagBase {
    /**
     * A zero-based pair: 0 and then 1.
     */
    public static final int TAB_HOME_INDEX = 0;
    public static final int TAB_GARAGE_CARS_INDEX = 1;

    /**
     * 单张相册标示
     */
    public static final int ALBUM_SELECT_SINGLE_PHOTO = 1;
    /**
     * LaunchActivity 里MVVM框架的标识（用于控制是否使用aac框架）
     */
    public static final int MVVM_LAYOUT = 123;
    //检测数据是否有值，0：ECU没值，1：有值
    public static final String DETECTION_DATA = "1";
    /**
     * Held as strings, so matching needs String equality; an int 0 or 1 never equals these values.
     */
    public static final String UN_DETECTION_DATA = "0";
    /**
     * 车辆是否是急售标识
     */
    public static final String IS_URGENT="IsUrgent";
    /**
     * ECU_CHECK_RESULT is an int 1, while DETECTION_DATA is the string "1", so the two cannot be
     * compared directly without conversion.
     */
    public static final String ECU_FLAG="EcuFlag";
    public static final int ECU_CHECK_RESULT=1;
    /**
     * 云盯车节点标识
     */
    public static final String CREATE_CLOUD_DETECTION_FLAG="1";
    public static final String SEE_CLOUD_DETECTION_FLAG="3";
    public static final String COPY_CLOUD_DETECTION_FLAG="5";
    public static final String DRAFT_CLOUD_DETECTION_FLAG="4";
    /**
     * "5-9" is a different string from COPY_CLOUD_DETECTION_FLAG's "5", so an equals test tells
     * them apart, but a startsWith("5") test would match both.
     */
    public static final String CLOSE_CLOUD_DETECTION_FLAG="5-9";
    public static final String REAL_TIME_RETURN_FLAG="6";
    public static final String CLOSE_REPORT_DETECTION_FLAG="7";
    public static final String EDIT_MODIFY_CHECK_FLAG="8";
    public static final String CHANGE_CLOUD_DETECTION_FLAG="2";
    /**
     * Equal to CREATE_CLOUD_DETECTION_FLAG and DETECTION_DATA ("1"), so an equals test cannot tell
     * these three apart.
     */
    public static final String CHECK_COPY_REPORT_SAVE_DRAFT_FLAG="1";
    //home page constant ······················································
    public static final int CLOUD_BACK_HOME=101;
    /**
     * Consecutive list states 1 through 5, with no state using 0.
     */
    public static final int DETECTION_LIST_DRAFT_FLAG=1;
    public static final int DETECTION_LIST_REJECT_FLAG=2;
    public static final int DETECTION_LIST_PENDING_FLAG=3;
    public static final int DETECTION_LIST_PROCESSING_FLAG=4;
    public static final int DETECTION_LIST_COMPLETED_FLAG=5;
    /**
     * BE_TURN_DOWN_ID, BE_SHUT_DOWN_ID and WAIT_DEAL_WITH are 100 apart (20851, 20951, 21051), and
     * APPOINT_PAGE_CODE is one above the last.
     */
    public static final int BE_TURN_DOWN_ID=20851;
    public static final int BE_SHUT_DOWN_ID=20951;
    public static final int WAIT_DEAL_WITH=21051;
    public static final int APPOINT_PAGE_CODE=21052;
    /**
     *ApprovalStatus返回标识
     */
    public static final int  CAR_EVALUATION_WAIT=1;//待出价
    /**
     * The evaluation states run from 1 to 5 with no gap and no 0.
     */
    public static final int  CAR_EVALUATION_DEALING=2;//已出价
    public static final int  CAR_EVALUATION_REJECTED=3;//驳回
    public static final int  CAR_EVALUATION_DONE=4;//评估完成
    public static final int  CAR_EVALUATION_TIMEOUT=5;//已过期
    /**
     *定损表 维修状态标示
     */
    public static final int CAR_REPAIRSTATUS_UN=0;//未修复
    /**
     * The repair states start at 0 and run to 2.
     */
    public static final int CAR_REPAIRSTATUS_ING=1;//修复中
    public static final int CAR_REPAIRSTATUS_ED=2;//已修复

    /**
     * 定损表 托修状态标示
     */
    public static final String TRANSFER_TABLE_STATUS="MileageReport";
    /**车况标签*/
    public static final String FAST_CARCONDITION_LABEL="M_CarCondition_Label";
    /**车辆检测报告丢失*/
    public static final String ZQY_REPORT="BatteryOfflineQuery";
    /**车况险情标识符*/
    public static final String INSURANCE_STATUS="InsuranceStatus";
    /**极简单个人保险理赔备注*/
    public static final String WORK_REMARK="WorkConditionRemark";
    /**其他备注*/
    public static final String PROCESS_REMARK="ProcedureRemark";
    /**
     * A plain string key, distinct from every other key string here.
     */
    public static final String GRAVITY_SENSOR="GravitySensor";
    /**极简单个人保险理赔备注*/
    public static final String OTHER_REMARK="CarRemark";
    /**定损倾向性标识符*/
    public static final String MAINTENANCE_STATUS="MaintenanceStatus";
    public static final String FILM="Film";

    /**
     * 双流程之间共用的标识
     */
    /**
     * 标示
     * 标准检测流程与快速检测流程
     */
    public static final String MODE_STANDARD="Standard";
    /**
     * MODE_STANDARD and MODE_FAST are case-sensitive text; "standard" would not match through
     * equals.
     */
    public static final String MODE_FAST="Fast";
    /**
     * 标识快速检测用图片时间标示。
     */
    public static final String FAST_LEVEL="FastLevel";
    /**
     * An int pair 0 and 1, separate from the Standard/Fast strings, so a value of one kind never
     * equals one of the other kind.
     */
    public static final int COPY_STANDARD=0;
    public static final int COPY_FAST=1;
    // RequsetCodes
    public static final int QUCIK_CHECKIN_BRAND=111;
    /**
     * Request codes in the 10075 to 10099 range are placed here in no numeric order; 10064 is the
     * one outlier in this group.
     */
    public static final int SCAN_CODE_FLAG=10075;
    public static final int PEOPLE_CAR=10088;//个人车源修改车品牌
    public static final int DETECTION_LOCATION=10099; //检测地点
    public static final int SERVICE_NETWORK=10082;
    public static final int SIGN_CAR_POINT=10081;
    public static final int SIGN_LOCATION=10080;
    /**
     * Shares 10064 with ACCIDENT_PHOTO, so a result handler checking both codes would match either
     * one.
     */
    public static final int REAL_NAME=10064;
    /**
     * 查询状态枚举
     */
    public static final int OUTANTHO_check_ordernumber=1;
    /**
     * The query states run 1 through 6 and then 8; no constant in the group uses 7.
     */
    public static final int OUTANTHO_list=2;
    public static final int OUTANTHO_check_NO_ordernumber=3;
    public static final int OUTANTHO_CHECK_GET_DRAFT=4;
    public static final int OUTANTHO_CHECK_REJECT=5;
    public static final int OUTANTHO_CHECK_DRAFT_DELETE=6;
    public static final int OUTANTHO_CHECK_DRAFT=8;


    /**
     * 检测项目截图拍照刷新标识
     */
    public static final int PREVIEW_REFRESH_REQUEST_FLAG=10065;
    /**
     * The preview refresh pair is 10065 and 10066, just above the 10061 to 10064 media codes that
     * follow.
     */
    public static final int PREVIEW_CHILD_BACK_REFRESH_FLAG=10066;
    public static final int MEDIA_PHOTO=10061;

    public static final int MEDIA_SPHOTO=10062;
    public static final int ADDITIONAL_PHOTO=10063;
    /**
     * Same value as REAL_NAME.
     */
    public static final int ACCIDENT_PHOTO=10064;
    /**********相册请求码start*********/
    public static final String PROCESS_PHOTO="M_Basic_Photo";
    /**********相册请求码end*********/



    /*********** 修改相册*************/
    /**
     * 相册数据
     */
    public static final int ADDITIONAL_PHOTO_CAMERA = 31002;
    /**
     * Shares 31013 with SOCIAL_DETECT_CONGJIAN_FLAG.
     */
    public static final int ADDITIONAL_PHOTO_CAMERA_FROM_SEE = 31013;
    public static final int ADDITIONAL_PHOTO_CAMERA_CLEAR = 31017;
    public static final int ADDITIONAL_PHOTO_SIGN_CAMERA = 31003;
    public static final int ACCIDENT_PHOTO_SIGN_CAMERA = 31004;
    public static final int BASIC_PHOTO_CAMERA = 31001;
    public static final int ALBUM_ADDITIONAL_PHOTO_CAMERA = 31005;
    /**
     * Shares 31010 with CLOUD_CAMERA_LICENCE_FLAG.
     */
    public static final int EXCEPTION_PHOTO_CAMERA = 31010;
    public static final int OTHER_PHOTO_EDIT_SAVE = 31018; //其他相册逻辑跳转，编辑相册或点击完成返回
    public static final int OTHER_PHOTO_GET_AI_PHOTO = 31019; //获取AI照片

    //轨迹照
    public static final int TRACE_PHOTO_CAMERA = 31020; //开始拍摄
    /**
     * Most album keys in this block use an "M_" prefix; each value differs from the others, so
     * they can serve as distinct keys.
     */
    public static final String TRACE_PHOTO="M_Leave_Mark_Car";
    /************车况照 相关**************/
    public static final String CAR_PHOTO="M_Car_Photo";
    //其他照
    public static final String OTHER_PHOTO="M_Other_Photo";
    //水泡照
    public static final String SOAK_WATER="M_SoakWater_Photo";
    /**
     * 车辆信息照片（车品）
     */
    public static final String CAR_INFO_PHOTO="M_Car_Info";
    /**
     * ACCIDENT is the key string, and ACCIDENT_FINISHED_FLAG is the separate numeric event for the
     * same photo group.
     */
    public static final String ACCIDENT="M_Accident_Photo";
    //外观照
    public static final String APPEARANCE="M_Appearance_Photo";
    public static final String INTERIOR="M_Interior_Photo";
    /**
     * POWER_PHOTO is the key; POWER_PHOTO_CAMERA (31113) and POWER_FINISHED_FLAG (60019) are its
     * numeric codes elsewhere.
     */
    public static final String POWER_PHOTO="M_Power_Photo";
    //火烧照
    public static final String FIRE="M_Fire_Photo";
    //新短视频照
    public static final  String NEW_VIDEO_PHOTO="M_Short_Video";

    /**************检测填耗相关 ************/
    public static final int CAMERA_BASIC_PHOTO_TYPE=1;
    /**
     * Photo types 1 and 2.
     */
    public static final int CAMERA_DEFECT_PHOTO_TYPE=2;


    /*****************检测附加图数据库相册标识****************/
    public static final Integer PROCESS_PHOTO_FINISHED_FLAG  =60001;
    /**
     * Declared as Integer, so these 600xx values are boxed. Compare them with equals, and do not
     * use them as switch case labels.
     */
    public static final Integer CAR_PHOTO_FINISHED_FLAG  =60002;

    /**  相册结束的单独标志 */
    public static final Integer ECU_FINISHED_FLAG =60003;
    public static final Integer CONFIGURE_FAULT_FINISHED_FLAG =60004;
    /**
     * CONFIGURE_FAULT_UN_FINISHED_FLAG is CONFIGURE_FAULT_FINISHED_FLAG plus 10 (60004 and 60014).
     */
    public static final Integer CONFIGURE_FAULT_UN_FINISHED_FLAG =60014;
    public static final Integer FILM_FINISHED_FLAG =60005;
    public static final Integer ACCIDENT_FINISHED_FLAG  =60006;

    public static final Integer FIRE_FINISHED_FLAG  =60007;
    public static final Integer SOAKWATER_FINISHED_FLAG  =60008;
    public static final Integer OTHER_PHOTO_FINISHED_FLAG =60009;
    public static final Integer ACCIDENT_FINISHED_FLAG_EDIT =60010;
    /**
     * The appearance, interior and power edit flags use the 60100 range, while the other edit
     * flags sit at 60010 to 60013.
     */
    public static final Integer APPEARANCE_FINISHED_FLAG_EDIT =60100;
    public static final Integer INTERIOR_FINISHED_FLAG_EDIT =60101;
    public static final Integer POWER_FINISHED_FLAG_EDIT =60102;
    public static final Integer FIRE_FINISHED_FLAG_EDIT =60011;
    /**
     * The non-edit power flag is 60019, far from its edit counterpart 60102.
     */
    public static final Integer POWER_FINISHED_FLAG =60019;
    public static final Integer SOAKWATER_FINISHED_FLAG_EDIT =60012;
    public static final Integer OTHER_PHOTO_FINISHED_FLAG_EDIT =60013;
    public static final Integer TRACE_PHOTO_FINISHED_FLAG  =60040;
    public static final Integer CAR_INFO_FINISHED_FLAG  =60041;
    public static final Integer BASIC_ALBUM_PHOTO_EVENT  =60026;
    public static final Integer NEW_VIDEO_FINISHED_FLAG =60015;
    public static final Integer APPEARANCE_FINISHED_FLAG =60016;
    public static final Integer INTERIOR_FINISHED_FLAG =60018;



    ////////////定损相关
    /**
     * 车辆定损信息定损倾向参数区分 是否大修值机械损失
     */
    public static final int  CAR_REPORT_ABNORMAL=0;  //大修和机械损失一起选择
    /**
     * CAR_REPORT_ABNORMAL is 0 and CAR_REPORT_NORMAL is 1.
     */
    public static final int  CAR_REPORT_NORMAL=1;   //单一其他选项，（如轻微碰撞）非大修和机械


    //检测截屏事件标示
    public static final Integer   COLLECTION_INFO_BACK_EVENT = 60042;

    /**
     * The dialog variant is one above COLLECTION_INFO_BACK_EVENT (60042 and 60043).
     */
    public static final Integer   COLLECTION_INFO_BACK_SHOW_DIALOG_EVENT = 60043;











    /********四轮检测 项目*******/
    public static final int APPEARANCE_PHOTO_SIGN_CAMERA =31111;
    /**
     * The four-round codes run from 31111 to 31118; 31119 belongs to NEW_REJECT_MODE_PHOTO_CAMERA
     * below.
     */
    public static final int INTERIOR_PHOTO_SIGN_CAMERA =31112;
    public static final int POWER_PHOTO_CAMERA =31113;
    public static final int RING_CAR_PHOTO_CAMERA =31116; //环车拍照第一次
    public static final int RING_CAR_PHOTO_SEE_PHOTO =31117; //环车拍照 查看
    public static final int ALI_VIDEO_RECORD_PATH =31118; //拍照后返回设置视频路径
    public static final int OTHER_EDIT_JUMP_SEE_PHOTO =31114;
    public static final int OTHER_GET_AI_PHOTO_JUMP_SEE_PHOTO =31115;
    /**
     * 31120 comes right after the 31119 used by the reject mode, so these two codes are adjacent.
     */
    public static final int RING_CAR_BASIC_PHOTO_SEE_PHOTO =31120;




    /********五轮检测 项目*******/


    /** 五轮检测 客户驳回模式
     * */
    public static final int NEW_REJECT_MODE_PHOTO_CAMERA =31119;         //新开拍摄具体信息页
    /**
     * These reject-mode events are Integer, unlike the int camera code above them.
     */
    public static final Integer NEW_REJECT_MODE_BACK_EVENT  =60038;         //详情页回调事件
    public static final Integer NEW_REJECT_MODE_FAIL_PHOTO_EVENT  =60039;         //驳回项目图片上传失败


    /** 检测模块相册
     * 新开拍摄
     * */
    public static final int WATER_PHOTO_SIGN_CAMERA =31016;



    /**
     * 拍照
     * 相册界面
     * 获取
     * 其他相册
     **/
    public static final int CLOUD_CREATE_PHOTO_CAMERA =0;
    /**
     * The cloud camera codes are 31006 to 31009, while CLOUD_CREATE_PHOTO_CAMERA is 0.
     */
    public static final int CLOUD_CLOSE_PHOTO_CAMERA =31008;
    public static final int CLOUD_COPY_REPORT_CAMERA=31009;
    public static final int CLOUD_REJECT_PHOTO_CAMERA =31006;
    public static final int CLOUD_SEE_PHOTO_CAMERA =31007;

    /**其他跳转流程标示*/
    /****
     * 社会检测跳转煤矿流程或申请进场
     */
    public static final int SOCIAL_DETECT_CONGJIAN_FLAG=31013;
    /**
     * 31014 is one above SOCIAL_DETECT_CONGJIAN_FLAG, which repeats
     * ADDITIONAL_PHOTO_CAMERA_FROM_SEE's 31013.
     */
    public static final int SOCIAL_DETECT_CARSOURCE_FLAG=31014;
    /***
     * 社会检测跳转煤矿流程，，，火烧跳转其他
     */
    public static final int ACCIDENT_PHOTO_FIRE_CAMERA=31015;


    /*********云盯车状态sp存储**************/
    //KEY 云盯车正常返回按钮标识符
    public static final String TO_NAME_AUTHEN_FLAG="tonameauthenflag";
    /**
     * A string key that sits next to the preference keys in this block.
     */
    public static final String CONFIG_SELECTION="ConfigSelection";
    //返回首页状态参数
    public static final int CLOUD_DEFAULT_BACK=100;
    /**
     * Same 101 as CLOUD_BACK_HOME, so a check on either value also matches the other.
     */
    public static final int CLOUD_CHECK_FAST=101;
    public static final int CLOUD_CHECK_COMPLETE=102;
    public static final int CLOUD_CAR_TYPE_FLAG=31011;
    public static final int CLOUD_FILM_CAR_TYPE_FLAG=31012;
    //返回链的请求码
    public static final int CLOUD_CHECK_CAR_COLOUR_BACK_RESULT=200;
    /**
     * Repeats EXCEPTION_PHOTO_CAMERA's 31010. The registration and ID-card codes that follow are
     * 31030 to 31032.
     */
    public static final int CLOUD_CAMERA_LICENCE_FLAG=31010;
    public static final int CLOUD_CAMERA_REGISTRATION_FLAG=31030;
    public static final int CLOUD_CAMERA_BODY_CARD_FRONT_FLAG=31031;
    public static final int CLOUD_CAMERA_BODY_CARD_BACK_FLAG=31032;
    public static final int CLOUD_CAR_TYPE_FLAG_GALLERY=31040;

    /**
     *车型确认相册
     */
    public static final String CLOUD_ADD_ICON_PHOTO_CAMERA="CAMERA_ADD_ICON";
    /**
     * The free gallery codes 31041 and 31042 follow CLOUD_CAR_TYPE_FLAG_GALLERY's 31040.
     */
    public static final int CLOUD_CAR_TYPE_FLAG_FREE_GALLERY=31041;
    public static final int CLOUD_CAR_TYPE_FLAG_FREE_CAMERA_GALLERY=31042;
    //车辆检测云盯车专用标识符
    public static final int CLOUD_DETECTION_PHOTO_DEFAULT=40016;
    /**
     * 40016 to 40018 sit just above the valuation codes 40012 to 40015.
     */
    public static final int CLOUD_DETECTION_REAPPEAR_FLAG=40017;
    public static final int CLOUD_DETECTION_ATTACHED_FLAG=40018;
    //估值列表相册标识符
    public static final int VALUATION_LIST_PHOTO_ATTACHED=40012;
    public static final int VALUATION_LIST_PHOTO_DEFAULT=40013;
    public static final int VALUATION_LIST_REFRESH=40014;
    public static final int VALUATION_REAPPEAR_FLAG=40015;

    public static final int RING_CAR_PHOTO_LABEL_FOR_AROUND= 32001;
    public static final int RING_CAR_MERGE_FILM_DTA= 50023;
    public static final int RING_CAR_CLEAR_SEARCH_FOCUS= 50021;
    /**
     * Derived from the base 50021: 50021 + 1 = 50022. The +2 slot, 50023, is
     * RING_CAR_MERGE_FILM_DTA as a literal, so changing the base moves these derived codes but not
     * that one, and they could then collide.
     */
    public static final int RING_CAR_REFRESH_FILM_DTA= RING_CAR_CLEAR_SEARCH_FOCUS+1;
    /**
     * Skips +2 so that it does not collide with the literal 50023.
     */
    public static final int RING_CAR_REFRESH_LEFT_RIGHT=RING_CAR_CLEAR_SEARCH_FOCUS+3;    //50024
    public static final int RING_CAR_REFRESH_ROOT_DATA=RING_CAR_CLEAR_SEARCH_FOCUS+4;  //50025


    /**
     * RING_CAR is the album key; the 600xx Integer events below mark the ring-car steps.
     */
    public static final String RING_CAR= "M_Around_Car";
    public static final Integer RING_CAR_NORMAL_EVENT=60027;
    public static final Integer RING_CAR_LIUHEN_NORMAL_EVENT=60033;
    /**
     * 60044 sits between the collection events (60042 and 60043) and the button event 60045.
     */
    public static final Integer RING_CAR_NEW_NOTHIS_AND_NORMAL_CANCEL_EVENT=60044;

    public static final Integer RING_CAR_PHOTO_EVENT=60028;
    public static final Integer RING_CAR_DELETE_EXCEPT_DEFECT_OTHER_PHOTO_EVENT=60034;
    public static final Integer RING_CAR_UP_NEXT_POINT_PHOTO_EVENT= 60035;
    public static final Integer RING_CAR_SHOUXIAN_NORMAL_EVENT=60037;
    public static final Integer RING_CAR_SUBMIT_EVENT=60029;
    public static final Integer RING_CAR_NEXT_POINT_EVENT=60030;
    public static final Integer RING_CAR_POINT_FINISHED_EVENT=60031;
    public static final Integer RING_CAR_CLICK_RIGHT_UP_OR_DOWN_BTN=60045;

    /**
     * 60046 follows RING_CAR_CLICK_RIGHT_UP_OR_DOWN_BTN's 60045.
     */
    public static final Integer RING_CAR_CLOSE_SAVE_DRAFT_POT_EVENT=60046;

    /**
     * 60048 is the highest value among the Integer events.
     */
    public static final Integer TEMP_PRODUCE_REFRESH=60048;




    //先圈车刷新按钮go
    public static final Integer RING_CAR_REFRESH_BUTTON=60036;
    /**
     * RING_CAR_POINT_FINISHED_EDIT_EVENT (60032) is one above RING_CAR_POINT_FINISHED_EVENT
     * (60031).
     */
    public static final Integer RING_CAR_POINT_FINISHED_EDIT_EVENT=60032;
    public static final Integer SOAKWATER_STATUS_FLAG=60020;
    public static final Integer FIRE_STATUS_FLAG=60021;
    public static final Integer POWER_STATUS_FLAG=60022;
    public static final Integer ACCIDENT_STATUS_FLAG=60023;
    public static final Integer APPEARANCE_STATUS_FLAG=60024;
    /**
     * The status flags run from 60020 to 60025, one for each photo group, all boxed Integer.
     */
    public static final Integer INTERIOR_STATUS_FLAG=60025;

    /**
     * 50028 is one above DEFECT_PREVIEW_JUMP_CAR_PHOTO_INFO_FIRST's 50027.
     */
    public static final int RING_CAR_REFRESH_TOP_ALL_LIST = 50028;
    /**
     *检测评估错误项
     */
    public static final int    ADD_DEFECT_APPEARANCE=0;
    /**
     * Chained from 0, so the values are 0, 1 and 2. Changing ADD_DEFECT_APPEARANCE shifts all
     * three.
     */
    public static final int    ADD_DEFECT_INTRIM=ADD_DEFECT_APPEARANCE+1;
    public static final int    ADD_DEFECT_SKELETON=ADD_DEFECT_INTRIM+1;



    /**
     * 新版5轮
     */
    public static final int ADD_DEFECT_DATA_BASE=50001;
    /**
     * 50002 to 50004 lie between ADD_DEFECT_DATA_BASE (50001) and DEFECT_PREVIEW_SUBMIT (50005).
     */
    public static final int ARCHIEVE_SHARE_CIRCLE=50002;
    public static final int ARCHIEVE_SHARE_FRIEND=50003;
    public static final int CHECK_CAR_CONDITION_TABS=50004;



    /**
     * 圈车跳转标识符
     */
    public static final int  DEFECT_PREVIEW_JUMP_RING_CAR=50006;
    public static final int  DEFECT_PREVIEW_JUMP_CAR_PHOTO_INFO=50007;
    /**
     * 50007 + 20 = 50027, which stays clear of the 50006 to 50020 jump codes and of the ring-car
     * 5002x codes.
     */
    public static final int  DEFECT_PREVIEW_JUMP_CAR_PHOTO_INFO_FIRST=50007+20;
    public static final int  DEFECT_PREVIEW_JUMP_CONFIGURATION_AND_FAULT_SELECTION=50008;
    public static final int  DEFECT_PREVIEW_JUMP_ECU_WEBVIEW=50009;
    public static final int  DEFECT_PREVIEW_JUMP_CLOUD_FOLLOW_PROCESS_PHOTO=50010;
    public static final int  DEFECT_PREVIEW_JUMP_CLOUD_FOLLOW_CAR_PHOTO=50011;
    public static final int  DEFECT_PREVIEW_JUMP_CLOUD_NEW_VIDEO=50012;
    public static final int  DEFECT_PREVIEW_JUMP_OTHER=50013;
    public static final int  DEFECT_PREVIEW_JUMP_SOCIAL_DETECTION_POWER=50014;
    public static final int  DEFECT_PREVIEW_JUMP_SOCIAL_DETECTION_ENTRY_DEFECT_WATER=50015;
    public static final int  DEFECT_PREVIEW_JUMP_SOCIAL_DETECTION_ENTRY_DEFECT_FIRE=50016;

    public static final int  DEFECT_PREVIEW_JUMP_SOCIAL_DETECTION_ENTRY_DEFECT=50017;
    public static final int  DEFECT_PREVIEW_JUMP_SOCIAL_DETECTION_APPEARANCE=50018;
    public static final int  DEFECT_PREVIEW_JUMP_SOCIAL_DETECTION_INTERIOR=50019;
    /**
     * 50020 is the last jump code; the ring-car codes start from the base 50021.
     */
    public static final int  DEFECT_PREVIEW_JUMP_SOCIAL_DETECTION_FILM_ACTIVITY=50020;
    /**
     * 50005 sits just below the first jump code (50006) and equals no other constant.
     */
    public static final int  DEFECT_PREVIEW_SUBMIT=50005;



}
