/*
 * Collects page path constants as public static final Strings, one per screen, with no methods or
 * other state. Each value is a slash-separated path whose first segment groups the pages:
 * /socialdetection for social detection screens, /cloudcheck for most cloud check screens, and a
 * few separate groups such as /additional, /camera, /cloudvaluation, /tab, /archives and /archive.
 * Callers read the fields directly, so no call order applies.
 */
package com.velvimex.socialdetection.basecomponents.utils;

public class CloudCheckRouterPath {

    /*******************social_detection_start*********************/
    public static final String SOCIAL_DETECTION_ENTRY_ACTIVITY = "/socialdetection/detection_first";//检测首页入口
    /**
     * Ends in detection_second like CLOUD_DETECTION_ENTRY_PHOTO_ACTIVITY, but it sits under
     * /socialdetection, so the two values name different paths.
     */
    public static final String SOCIAL_DETECTION_ENTRY_PHOTO_ACTIVITY = "/socialdetection/detection_second";//检测第二部市场图片页面入口
    /**
     * The water_check and fire_check paths below are separate values for two defect tabs under the
     * same /socialdetection group.
     */
    public static final String SOCIAL_DETECTION_ENTRY_DEFECT_WATER = "/socialdetection/water_check";//社会化检测缺陷——TAB——水泡
    public static final String SOCIAL_DETECTION_ENTRY_DEFECT_FIRE = "/socialdetection/fire_check";//社会化检测缺陷——TAB——烤漆
    /**
     * defect_check here and other_check on the next line are distinct paths, even though both
     * comments mention other defects.
     */
    public static final String SOCIAL_DETECTION_ENTRY_DEFECT = "/socialdetection/defect_check";//社会化检测缺陷——结构缺陷——其他缺陷
    public static final String SOCIAL_DETECTION_ENTRY_DEFECT_OTHER = "/socialdetection/other_check";//社会化检测缺陷——其他缺陷
    public static final String SOCIAL_DETECTION_ENTRY_EDIT = "/socialdetection/edit_check";//社会化检测编辑页
    /**
     * Starts with other_check like the path two lines up, then adds _get_ai_photo, so it is a
     * separate path rather than a sub-path of it.
     */
    public static final String OTHER_DEFECT_GET_AI_PHOTO = "/socialdetection/other_check_get_ai_photo";//社会化检测缺陷——结构缺陷——其他缺陷——图片获取
    public static final String SOCIAL_DETECTION_INTERIOR = "/socialdetection/interior";//社会化检测内饰
    public static final String SOCIAL_DETECTION_APPEARANCE = "/socialdetection/appearance";//社会化检测外观
    public static final String SOCIAL_DETECTION_POWER = "/socialdetection/power";//社会化检测动力



    /**
     * 车源营销云检测入口页
     */
    public static final String CLOUD_DETECTION_ENTRY_ACTIVITY = "/cloudcheck/detection_first";

    /**
     * 快速检测入口页
     */
    public static final String QUICK_DETECTION_ENTRY_ACTIVITY = "/cloudcheck/detection_quick";

    /**
     * 车源营销云检测图片入口页
     */
    public static final String CLOUD_DETECTION_ENTRY_PHOTO_ACTIVITY = "/cloudcheck/detection_second";
    /**
     * 车源营销云检测草稿箱
     */
    public static final String CLOUD_DETECTION_DRAFTBOX_LIST = "/cloudcheck/draftbox";
    /**
     * 车源营销云检测全景图页面
     */
    public static final String CLOUD_IMGS_PHOTO_ACTIVITY = "/cloudcheck/images";
    /**
     * The two album paths differ only by the _big suffix, so editing one must keep it distinct
     * from the other.
     */
    public static final String BASIC_PHOTO_ALBUM_BIG = "/cloudcheck/basic_photo_album_big";
    public static final String BASIC_PHOTO_ALBUM = "/cloudcheck/basic_photo_album";

    /**
     * 车源营销云检测查看详情页
     */
    public static final String CLOUD_CAR_PHOTO_INFO = "/cloudcheck/car_photo_info";

    /**
     * 车源营销云检测账号授权
     */
    public static final String CLOUD_AUTHORIZATION = "/cloudcheck/authorization";
    /**
     * Its first segment is the single word cloudcheckcommonWeb. That puts this path outside the
     * /cloudcheck group and makes it differ from COMMON_USE_JSBRIGE_WEBVIEW, which sits under
     * /archives.
     */
    public static final String COMMON_JSBRIGE_WEBVIEW="/cloudcheckcommonWeb/CommBridge";
    /**
     * 车源营销云检测拒收驳回全景照片对比
     */
    public static final String CLOUD_NEW_REJECT_PHOTO ="/cloudcheck/new_reject_photo";
    /**
     * 查看大图
     */
    public static final String CLOUD_NEW_REJECT_PHOTO_SEE_PHOTO ="/cloudcheck/new_reject_photo_see_photo";
    /**
     * 选择车辆配置页面
     */
    public static final String CLOUD_CARCONFIG="/cloudcheck/carconfig";
    /**
     * 选择检测项目页面
     */
    public static final String CONFIGURATION_AND_FAULT_SELECTION="/cloudcheck/configuration_and_faultselection";
    /**
     * 选择检测项目页面
     */
    public static final String CLOUD_BRANDCAR="/cloudcheck/brand";

    /**
     * 追踪车源
     */
    public static final String CLOUD_TRACE_PHOTO="/cloudcheck/trace_photo";
    /**
     * 车辆原始图
     */
    public static final String CLOUD_VIDEO_RECODE_ACTIVITY="/cloudcheck/vdieo_recode";

    /**
     * Same last segment as CLOUD_VIDEO_RECODE_ACTIVITY with a native_ prefix added, so the two
     * remain separate paths.
     */
    public static final String CLOUD_NATIVE_VIDEO_RECODE_ACTIVITY="/cloudcheck/native_vdieo_recode";

    /**
     * 车辆特征视频
     */
    public static final String CLOUD_NEW_VIDEO="/cloudcheck/new_video";
    /**
     * 跟进车源发布时拍照
     */
    public static final String CLOUD_FOLLOW_CAR_PHOTO= "/cloudcheck/car_photo";
    /**
     * 跟进车源过程拍照
     */
    public static final String CLOUD_FOLLOW_PROCESS_PHOTO= "/cloudcheck/process_photo";
    /**
     * 环车原始图
     */
    public static final String CLOUD_REFERENCE_GALLERY="/cloudcheck/reference_gallery";

    /**
     * This page and its see_photo variant on the next lines follow the same pattern as
     * CLOUD_NEW_REJECT_PHOTO and its _see_photo path.
     */
    public static final String CLOUD_RING_CAR_PHOTO="/cloudcheck/ring_car_photo";

    public static final String CLOUD_RING_CAR_PHOTO_SEE_PHOTO="/cloudcheck/ring_car_photo_see_photo";

    /**
     * The path's last segment is people_car, which does not mirror the constant's name.
     */
    public static final String CLOUD_FOLLOWPEOPLE_CARSOURCE="/cloudcheck/people_car";
    /**
     * 关于云快速检测车况提示页
     */
    public static final String CLOUD_FAST_CAR_CONDITION_TIPS_ACTIVITY = "/cloudcheck/fast_car_condition_tips_choice";
    /**
     * 车辆OCR识别行驶证
     */
    public static final String CLOUD_QUERY_LICENSE = "/cloudcheck/query_license";
    /**
     * 客户额外车况检测图片提示页面
     */
    public static final String CLOUD_ADDTITIONAL_PHOTO_GUIDE_ACTIVITY = "/additional/guide";
    /**
     * 云检测缺陷增加条目页
     */
    public static final String CLOUD_ADD_DEFECT_ITEM_ACTIVITY = "/cloudcheck/add_defect_item";
    /**
     * 云检测缺陷增加条目页
     */
    public static final String CLOUD_ADD_DEFECT_ITEM_VALUE_ACTIVITY = "/cloudcheck/add_defect_item_value";
    /**
     * 云检测缺陷增加条目页
     */
    public static final String CLOUD_ADD_DEFECT_TAG_ACTIVITY = "/cloudcheck/add_defect_tag";

    /**
     * 云检测识别行驶证界面
     */
    public static final String CLOUD_CAMERA_IMPL_ACTIVITY = "/cloudcheck/camera_impl";
    /**
     * Sits under /camera rather than /cloudcheck, unlike CLOUD_CAMERA_IMPL_ACTIVITY just above.
     */
    public static final String CLOUD_CAMERA_OCR_LICENCE_ACTIVITY = "/camera/ocr/licence";

    /**
     * 获取采集信息的界面
     */
    public static final String GET_COLLECTION_INFO = "/socialdetection/get_collection_info";
    /**
     * The name mentions a web view, but the value is an ordinary /cloudcheck path ending in ecu.
     */
    public static final String ECU_WEBVIEW="/cloudcheck/ecu";
    /**
     *
     * 估值列表
     */
    public static final String VALUATION_LIST = "/cloudvaluation/list";
    /**
     * Lives under /cloudcheck/value, which keeps it apart from VALUATION_LIST in the
     * /cloudvaluation group.
     */
    public static final String VALUE_MGMS_LIST = "/cloudcheck/value/list";

    /**
     *tab标记
      */
    public static final String TAB_TAB="/tab/tab";

    /**
     * 社会化检测关于影像检测的说明界面
     */
    public static final String SOCIAL_DETECTION_FILM_ACTIVITY = "/socialdetection/film";;

    /**
     * These four form the archive group. CARDETAILINFO_ACTIVITY uses the /archive prefix while the
     * other three use /archives.
     */
    public static final String COMMON_USE_JSBRIGE_WEBVIEW="/archives/CommBridge";
    public static final String CARBIGPIC_ACTIVITY="/archives/carbigpic";
    public static final String GARAGECARS_SEACHER="/archives/cloud_garage_seacher";
    public static final String CARDETAILINFO_ACTIVITY="/archive/garagedetail";
}
