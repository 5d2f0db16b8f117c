/*
 * Runs the second step of a vehicle detection report. It is a single scrolling page that shows the
 * status of each check section and opens the page that performs that check. Report data comes
 * either from a local JSON draft keyed by the report code or from the presenter. It is kept in
 * photoBean, and setInitDataToUi paints it onto the views. Child steps report their progress back
 * through RxBus2 events, and the status handlers update both the visible text and photoBean. On
 * submit or draft save, the edited remarks and point data are copied into photoBean and sent
 * through the presenter as a draft or a final save. whereDraft tells the draft callbacks what to
 * do next. vType comes from the launch intent and gates drafts, point order, urgency and
 * editability across the whole page.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SIMCardInfoUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.InsuranceStatusBean;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.TransferTableStatusBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment;
import com.velvimex.socialdetection.checks.fragment.PreviewFragment;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.VoiceUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;
import java.util.List;
import android.view.MotionEvent;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.model.ECUModel;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.graphics.Color;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoSubmitBean;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.model.MaintenanceStatusModel;
import com.velvimex.socialdetection.checks.utils.SocialDetectionPhotoUiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import android.text.Html;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.velvimex.socialdetection.checks.event.PhotoLabelForAroundEvent;
import java.util.ArrayList;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.utils.TraceUploadImageUtil;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.event.BasicCheckEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.lanvitor.android.router.core.Router;
import java.util.Map;
import java.util.Stack;
import android.view.KeyEvent;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.utils.MMKVUtils;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

/**
 * Implements the View side of SocialDetectionPhotoContract. The presenter returned by
 * initPresenter reports back through the get and save success and failure methods further down.
 * Those callbacks are the only places where photoBean is replaced from the server or where the
 * page finishes after a save.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter>
        implements SocialDetectionPhotoContract.View {

    /**
     * Container that initDefectfragment fills with a new defect fragment after each successful
     * paint of the report data.
     */
    @BindView(R2.id.defect_detection_others_framelayout)
    FrameLayout defect_detection_others_framelayout;
    /**
     * Result text for the zqy lookup, repainted by showZqyStatus. Its tap handler decides whether
     * to query again based on the last stored batteryOfflineStatusBean.
     */
    @BindView(R2.id.zqy_status)
    TextView zqy_status;
    /**
     * Bound by a literal resource id instead of an R2 constant. ButterKnife looks the view up by
     * exactly this number.
     */
    @BindView(3918)
    LinearLayout zqy_layout;
    /**
     * 拍摄视频
     */
    @BindView(R2.id.new_video_status)
    TextView new_video_status;
    /**
     * Shows the label text set in setInitDataToUi. Its click handler opens the delete-part-drafts
     * dialog only on a fast repeated tap.
     */
    @BindView(R2.id.sdk_version)
    TextView sdk_version;
    /**
     * 环车图片状态
     */
    @BindView(R2.id.car_photo_status)
    TextView car_photo_status;
    //洗车图片状态
    @BindView(R2.id.process_photo_status)
    TextView process_photo_status;
    /**
     * Status text for the trace photo row. Reading "上传中" here blocks opening the trace page.
     */
    @BindView(R2.id.trace_photo_status)
    TextView trace_photo_status;
    /**
     * Status text for car info. It only ever changes to the selected text when the car info
     * finished event arrives.
     */
    @BindView(R2.id.car_photo_info_status)
    TextView car_photo_info_status;

    //电驱故障电池底盘信息状态
    @BindView(R2.id.configure_fault_status)
    TextView configure_fault_status;
    /**
     * Status text for paint film detection. It is set to the detected text by FILM_FINISHED_FLAG,
     * whatever the event's finished value is.
     */
    @BindView(R2.id.film_status)
    TextView film_status;
    //电驱故障电池底盘layout
    @BindView(R2.id.configure_fault_layout)
    LinearLayout configure_fault_layout;

    // ECU
    @BindView(3906)
    LinearLayout ecu_layout;
    /**
     * initEcu toggles ecu_status, ecu_status_arrow and the refresh icon layout as a group. Either
     * the text and arrow are visible, or only the refresh icon is, which happens for ECU code "3".
     */
    @BindView(3907)
    TextView ecu_status;
    @BindView(3905)
    ImageView ecu_status_arrow;
    @BindView(3908)
    LinearLayout ecu_status_icon_layout;
    @BindView(3909)
    TextView ecu_status_icon_refresh;

    /**
     * 检测照片布局
     */
    @BindView(R2.id.car_photo_layout)
    LinearLayout car_photo_layout;
    /**
     * Tapping this row opens the process photo page, unless its status text currently reads "上传中".
     */
    @BindView(R2.id.process_photo_layout)
    LinearLayout process_photo_layout;
    @BindView(R2.id.trace_photo_layout)
    LinearLayout trace_photo_layout;
    /**
     * 信息照片布局
     */
    @BindView(R2.id.car_photo_info_layout)
    LinearLayout car_photo_info_layout;
    /**
     * Not given a listener here; it is only exposed through its getter.
     */
    @BindView(R2.id.car_data_search_layout)
    LinearLayout car_data_search_layout;

    @BindView(R2.id.hardware_detection_layout)
    LinearLayout hardware_detection_layout;

    // 新建检测单拍摄视频
    @BindView(R2.id.new_video_layout)
    LinearLayout new_video_layout;

    @BindView(R2.id.film_layout)
    LinearLayout film_layout;

    /**
     * 车况图片
     */
    @BindView(R2.id.ring_car_layout)
    LinearLayout ring_car_layout;
    /**
     * Exposed through a getter for layout work done outside this class.
     */
    @BindView(R2.id.defect_information_layout)
    LinearLayout defect_information_layout;

    /**
     * Each of the seven ring-car points has four views: a text, a marker layout, a marker icon and
     * a car image. changeRingCarUi repaints the text, icon and image, and tapping either the image
     * or the marker layout opens that point's photo page.
     */
    @BindView(R2.id.ring_car_car_front_point_text)
    TextView ring_car_car_front_point_text;
    @BindView(R2.id.ring_car_car_front_point_layout)
    RelativeLayout ring_car_car_front_point_layout;
    @BindView(R2.id.ring_car_car_front_point_icon)
    ImageView ring_car_car_front_point_icon;
    @BindView(R2.id.ring_car_car_front_img)
    ImageView ring_car_car_front_img;

    @BindView(R2.id.ring_car_car_behind_point_text)
    TextView ring_car_car_behind_point_text;
    @BindView(R2.id.ring_car_car_behind_point_layout)
    RelativeLayout ring_car_car_behind_point_layout;
    @BindView(R2.id.ring_car_car_behind_point_icon)
    ImageView ring_car_car_behind_point_icon;
    @BindView(R2.id.ring_car_car_behind_img)
    ImageView ring_car_car_behind_img;

    @BindView(R2.id.ring_car_car_bottom_point_text)
    TextView ring_car_car_bottom_point_text;
    @BindView(R2.id.ring_car_car_bottom_point_layout)
    RelativeLayout ring_car_car_bottom_point_layout;
    @BindView(R2.id.ring_car_car_bottom_point_icon)
    ImageView ring_car_car_bottom_point_icon;
    @BindView(R2.id.ring_car_car_bottom_img)
    ImageView ring_car_car_bottom_img;

    @BindView(R2.id.ring_car_left_behind_point_text)
    TextView ring_car_left_behind_point_text;
    @BindView(R2.id.ring_car_left_behind_point_layout)
    RelativeLayout ring_car_left_behind_point_layout;
    @BindView(R2.id.ring_car_left_behind_point_icon)
    ImageView ring_car_left_behind_point_icon;
    @BindView(R2.id.ring_car_left_behind_img)
    ImageView ring_car_left_behind_img;

    @BindView(R2.id.ring_car_left_front_point_text)
    TextView ring_car_left_front_point_text;
    @BindView(R2.id.ring_car_left_front_point_layout)
    RelativeLayout ring_car_left_front_point_layout;
    @BindView(R2.id.ring_car_left_front_point_icon)
    ImageView ring_car_left_front_point_icon;
    @BindView(R2.id.ring_car_left_front_img)
    ImageView ring_car_left_front_img;

    @BindView(R2.id.ring_car_right_front_point_text)
    TextView ring_car_right_front_point_text;
    @BindView(R2.id.ring_car_right_front_point_layout)
    RelativeLayout ring_car_right_front_point_layout;
    @BindView(R2.id.ring_car_right_front_point_icon)
    ImageView ring_car_right_front_point_icon;
    @BindView(R2.id.ring_car_right_front_img)
    ImageView ring_car_right_front_img;

    @BindView(R2.id.ring_car_right_behind_point_text)
    TextView ring_car_right_behind_point_text;
    @BindView(R2.id.ring_car_right_behind_point_layout)
    RelativeLayout ring_car_right_behind_point_layout;
    @BindView(R2.id.ring_car_right_behind_point_icon)
    ImageView ring_car_right_behind_point_icon;
    @BindView(R2.id.ring_car_right_behind_img)
    ImageView ring_car_right_behind_img;
    /**
     * 车况说明
     */
    @BindView(R2.id.defect_info_other_remarks_layout)
    RelativeLayout defect_info_other_remarks_layout;
    @BindView(R2.id.defect_info_other_remarks_voice_layout)
    RelativeLayout defect_info_other_remarks_voice_layout;
    @BindView(R2.id.defect_info_other_remarks_voice_iv)
    ImageView defect_info_other_remarks_voice_iv;
    /**
     * 车况备注
     */
    @BindView(R2.id.defect_info_work_remarks_layout)
    RelativeLayout defect_info_work_remarks_layout;
    @BindView(R2.id.defect_info_work_remarks_voice_layout)
    RelativeLayout defect_info_work_remarks_voice_layout;
    @BindView(R2.id.defect_info_work_remarks_voice_iv)
    ImageView defect_info_work_remarks_voice_iv;
    /**
     * 洗车行痕
     */
    @BindView(R2.id.defect_info_process_remarks_layout)
    RelativeLayout defect_info_process_remarks_layout;
    @BindView(R2.id.defect_info_process_remarks_voice_layout)
    RelativeLayout defect_info_process_remarks_voice_layout;
    @BindView(R2.id.defect_info_process_remarks_voice_iv)
    ImageView defect_info_process_remarks_voice_iv;
    @BindView(3578)
    RelativeLayout car_remarks_layout;
    //信息核查状态快捷选择
    @BindView(R2.id.quick_choose_car_condition)
    LinearLayout quick_choose_car_condition;
    // 车况标签
    @BindView(4127)
    LinearLayout new_car_condition_label_ll;
    // 加急
    @BindView(3938)
    CheckBox i_need_urgent_checkbox;
    @BindView(3939)
    LinearLayout i_need_urgent_layout;
    // 底部确定按钮
    @BindView(R2.id.big_submit)
    Button big_submit;
    // 没有网络 布局
    @BindView(R2.id.no_data_layout)
    RelativeLayout no_data_layout;
    // 快捷评级layout
    @BindView(R2.id.quick_grading_layout)
    LinearLayout quick_grading_layout;
    // 有网络 有数据布局
    @BindView(R2.id.have_data_layout)
    CloudScrollView have_data_layout;
    /**
     * Rejection banner. setInitDataToUi shows it only for vType 2 or 6 when the report's
     * rejectStatus is 1.
     */
    @BindView(R2.id.photo_top_reject_message_layout)
    RelativeLayout photo_top_reject_message_layout;
    @BindView(R2.id.photo_top_reject_remark)
    TextView photo_top_reject_remark;
    @BindView(R2.id.photo_top_reject_suggest)
    TextView photo_top_reject_suggest;
    /**
     * Multi-select grid for the fast grading tags. initFastGradingGrid gives it its adapter, and
     * updateFastGradingGrid preselects tags from the report data.
     */
    @BindView(R2.id.quickGradView)
    BaseGridView quickGradView;
    /**
     * 车况标签备注
     */
    @BindView(R2.id.defect_info_car_condition_remarks_title)
    TextView defect_info_car_condition_remarks_title;
    /**
     * 工小时里程
     */
    @BindView(R2.id.defect_info_work_remarks_title)
    TextView defect_info_work_remarks_title;
    /**
     * 洗车行痕
     */
    @BindView(R2.id.defect_info_process_remarks_title)
    TextView defect_info_process_remarks_title;
    /**
     * 其他备注
     */
    @BindView(R2.id.defect_info_other_remarks_title)
    TextView defect_info_other_remarks_title;
    /**
     * 工时里程具体内容
     */
    @BindView(R2.id.defect_info_work_remarks_edit)
    EditText defect_info_work_remarks_edit;
    /**
     * 洗车行痕具体内容
     */
    @BindView(R2.id.defect_info_process_remarks_edit)
    EditText defect_info_process_remarks_edit;
    /**
     * 其他备注具体内容
     */
    @BindView(R2.id.defect_info_other_remarks_edit)
    EditText defect_info_other_remarks_edit;
    /**
     * Tutorial entry. getTeachVideo shows it only when the lookup returns a non-empty data string.
     * Tapping it opens a web page built from that string.
     */
    @BindView(R2.id.defect_info_teach_video)
    LinearLayout defect_info_teach_video;

    // 保养
    @BindView(R2.id.maintenance_layout)
    LinearLayout maintenance_layout;
    /**
     * Arrow shown only while the maintenance result status is 1. All other statuses hide it.
     */
    @BindView(R2.id.maintenance_arrow)
    ImageView maintenance_arrow;
    @BindView(R2.id.maintenance_text)
    TextView maintenance_text;
    @BindView(R2.id.maintenance_text_layout)
    LinearLayout maintenance_text_layout;
    // 保险
    @BindView(R2.id.insurance_layout)
    LinearLayout insurance_layout;
    @BindView(R2.id.insurance_arrow)
    ImageView insurance_arrow;
    @BindView(R2.id.insurance_text)
    TextView insurance_text;
    @BindView(R2.id.insurance_text_layout)
    LinearLayout insurance_text_layout;
    // 过户表
    @BindView(R2.id.transfer_table_layout)
    LinearLayout transfer_table_layout;
    @BindView(R2.id.transfer_table_arrow)
    ImageView transfer_table_arrow;
    @BindView(R2.id.transfer_table_text)
    TextView transfer_table_text;
    @BindView(R2.id.transfer_table_text_layout)
    LinearLayout transfer_table_text_layout;

    /**
     * Shared DataUtil, assigned in init(). initFastGradingGrid reads the grid's tag list from it
     * and does nothing if it is still null.
     */
    private DataUtil mDataUtil;
    /**
     * 检测单报告号
     */
    private String reportCode;
    /**
     * Launch mode from the intent. "1", "4" and "5" enable drafts and the toolbar save. "1" and
     * "4" also load local drafts and enforce ring-point order. "3", "6" and "7" turn off urgency.
     * "7" hides submit, "3" ignores submit taps, and "2" or "6" may show the rejection banner.
     */
    private String vType;
    /**
     * Set only in setInitDataToUi, for a rejected vType 2 or 6 report, and it keeps its prefix.
     * Otherwise it stays null and is forwarded to child pages as is.
     */
    private String rejectRemark;
    /**
     * 快捷评级id list，用于保存、取值
     */
    private List<String> fastGradingIdList;
    /**
     * 语音输入工具类
     */
    private VoiceUtils voiceUtils;
    //quick_choose_car_condition中车况快速选择的adapter
    private MultiSelectBaseAdapter fastGradingAdapter;
    /**
     * Created only when a draft save started from the submit button succeeds and the report needs
     * a preview. Event 10066 reloads it while it is still added.
     */
    private PreviewFragment previewFragment;
    /**
     * Result of getTeachVideo. Its data string is used as a URL prefix, and the tutorial tap
     * appends the report code and token to it.
     */
    private ProcessPhotoSubmitBean teachVideoBean;

    /**
     * Binding comes before setlistener, because the listeners are attached to the bound views.
     * RxBus2 registration comes before any data work, and onDestroy undoes it. initFastGradingGrid
     * and initCarConditionLabel must finish before initUi, because painting the data preselects
     * grid tags and lays out labels into the list created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Fixes the page to portrait before any views are bound or painted.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        setlistener();
        initFastGradingGrid();
        initCarConditionLabel();
        initMaintenanceStatus();
        initUi();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Router callback code from the intent. saveCloudPhotoInfoSuccess uses it to return the
     * two_success result.
     */
    private int requestCode;

    /**
     * 判断子模块保存状态的
     */
    private boolean isProcessPhotoFinished = false;
    /**
     * Each of these flags is written only in onChildSubmitToParentEvent and is immediately passed
     * to the matching SocialDetectionPhotoUiUtils setter on photoBean.
     */
    private boolean isCarPhotoFinished = false;
    private boolean isTracePhotoFinished = false;
    private boolean isNewVideoFinished = false;
    private boolean isConfigureFaultFinished = false;
    private boolean isFilmFinished = false;

    /**
     * ECU state as a string code. "0" and "2" show the data link, "1" means unsupported, and "3"
     * shows the refresh icon while blocking the ECU page. It is set by initEcu, by the refresh
     * call and by BasicCheckEvent.
     */
    private String ecuData;
    /**
     * Tells the draft callbacks what started a save. "back" and "phone_back" finish the page,
     * "pause_back" does nothing more, "click_submit_btn" leads to the preview, and "" just toasts.
     * The value stays until the next assignment, so a callback sees whatever was set last.
     */
    private String whereDraft = "";

    // 是否是保存到草稿按钮进来的
    private boolean isBigSubmitTrue = false;
    //标签的list
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;

    /**
     * Filled from photoBean's urgent info in setInitDataToUi. urgentDesc is the text of the
     * confirmation dialog shown when urgency is being switched on.
     */
    private String urgentDesc;
    private Integer urgentCount = 0;
    // 保存最新信息的全局变量
    private SocialDetectionPhotoBean photoBean;
    /**
     * Feature switches parsed from the report's function list in setInitDataToUi, where a value of
     * 1 means on. They are forwarded to the car photo page, the ring-car pages and the preview
     * fragment.
     */
    private boolean fortyFivePhotoAnalyse = false;
    private boolean dashBoardPhotoAnalyse = false;
    // 是否应该跳到环车（整车覆膜）
    private boolean paintAllCheck = false;
    // 是否应该跳到环车（局部覆膜）
    private boolean aroundPaintCheck = false;

    // 保养 保险 过户表的相关字段
    private TransferTableStatusBean batteryOfflineStatusBean;//电池离线
    /**
     * These beans stay null until their first lookup answers. The row taps treat null the same as
     * "no URL yet" and query again.
     */
    private MaintenanceStatusBean maintenanceStatusBean;
    private InsuranceStatusBean insuranceStatusBean;
    private TransferTableStatusBean transferTableStatusBean;

    /**
     * Either 1 or 0, taken from the EnableFirstPaintFilmDataImport function. It is forwarded as
     * filmFirstFlag to the film and ring-car pages.
     */
    private int isEnableFirstFilmImport;

    /**
     * Starts the four status lookups and the tutorial lookup, all tagged "init". reportCode comes
     * from init(); if it is still empty here, nothing is requested. Each callback stores its own
     * bean and repaints its own row, so the rows fill in whatever order the responses arrive.
     */
    private void initMaintenanceStatus() {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        getMaintenanceStatus("init");
        getInsuranceStatus("init");
        getTransferTableStatus("init");
        getZqyStatus("init");
        getTeachVideo();
    }


    @Override
    protected void init() {
        // Reads every launch extra before the title is chosen, because the toolbar mode depends on
        // vType.
        vType = getIntent().getStringExtra("vType");
        reportCode = getIntent().getStringExtra("mReportCode");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // Only vType 1, 4 or 5 get the right-hand save-to-draft action. onClickToolbarRightText
        // checks the same set again before saving.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            setRightViewStatus(true);
            setToobarRightText("保存到草稿");
            setToolBarTitle("新建检测单");
        } else {
            setRightViewStatus(false);
            setToolBarTitle("更新检测单");
        }
        mDataUtil = DataUtil.getInstance();
        // One VoiceUtils is shared by the three remark boxes. The voice buttons point it at a box
        // with setEditText before each use.
        voiceUtils = new VoiceUtils(this);
        voiceUtils.initSpeech();
        // Entry log with report, app and device details, sent once per creation of the page.
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("dn", SIMCardInfoUtils.getVendor());
        map.put("pm", SIMCardInfoUtils.getPhoneModel());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_ENTRY", map);
    }

    /**
     * 报告号为空时提示并返回false，否则返回true
     */
    private boolean isEmptyReportCode() {
        // Despite its name, this method returns true when a report code is present. Callers
        // continue only on true, and an empty code also produces the toast.
        if (TextUtils.isEmpty(reportCode)) {
            Toast.makeText(SocialDetectionEntryPhotoActivity.this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Chooses where the page data comes from. A stored draft is used only for vType 1 or 4: it is
     * parsed straight into photoBean and painted. Every other case, including having no draft,
     * asks the presenter. The presenter's success callback normalises the ring points before
     * painting. The no-data retry tap also lands here.
     */
    private void initUi() {
        if (!isEmptyReportCode()) return;
        String socialDetectionSdDraft = getSdDraft();
        // Resets the stored camera rotation to "0" on every load or retry, before any child camera
        // page opens.
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "social_detection_cameraRotation", "0");
        // 当前有草稿
        if (!TextUtils.isEmpty(socialDetectionSdDraft) && socialDetectionSdDraft != null && !socialDetectionSdDraft.equals("null")) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                // Painting from a local draft skips getInitCloudDetectionConfigSuccess, so the
                // ring points keep the pointStatus values they were saved with instead of being
                // normalised again.
                photoBean = new Gson().fromJson(socialDetectionSdDraft, SocialDetectionPhotoBean.class);
                setInitDataToUi();
            } else {
                if (presenter != null)
                    presenter.getInitCloudDetectionConfigPresenter(SocialDetectionEntryPhotoActivity.this, reportCode);
            }

        } else {
            if (presenter != null)
                presenter.getInitCloudDetectionConfigPresenter(SocialDetectionEntryPhotoActivity.this, reportCode);
        }
    }


    /**
     * Passes photoBean, the report code, vType and the rejection remark to a new fragment by
     * direct field assignment, then adds it to the container through the framework fragment
     * manager. Each call adds another instance. The values are read at creation time, so later
     * changes to these fields do not reach the fragment.
     */
    private void initDefectfragment() {
        DefectInSocialDetectphotosentryFragment defectInSocialDetectphotosentryFragment = new DefectInSocialDetectphotosentryFragment();
        defectInSocialDetectphotosentryFragment.photoBean = photoBean;
        defectInSocialDetectphotosentryFragment.reportcode = reportCode;
        defectInSocialDetectphotosentryFragment.type = vType;
        defectInSocialDetectphotosentryFragment.rejectRemark = rejectRemark;
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.defect_detection_others_framelayout, defectInSocialDetectphotosentryFragment, "");
        transaction.commit();
    }

    // 车况照片
    private void jumpCarPhoto(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putBoolean("fortyFivePhotoAnalyse", fortyFivePhotoAnalyse);
        bundle.putBoolean("dashBoardPhotoAnalyse", dashBoardPhotoAnalyse);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/cloudcheck/car_photo", bundle);
    }

    //其他核查
    private void jumpOther(boolean isPreview) {
        // Scans the function list for M_Other_Photo and sends its value as text. If several
        // entries match, the last one wins. With no functions the value is the empty string.
        String otherIsMust = "";
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null &&
                photoBean.getData().getFunctions().size() != 0) {
            for (int i = 0; i < photoBean.getData().getFunctions().size(); i++) {
                if (photoBean.getData().getFunctions().get(i).getFunctionCode().equals("M_Other_Photo")) {
                    otherIsMust = "" + photoBean.getData().getFunctions().get(i).getFunctionValue();
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putString("other_ismust", otherIsMust);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/other_check", bundle);
    }

    private void jumpPower(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/power", bundle);

    }

    private void jumpWaterCheck(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/water_check", bundle);
    }

    private void jumpFireCheck(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/fire_check", bundle);
    }

    /**
     * 高亮问题点
     */
    private void jumpDefecter(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vType);
        // accent_position is always sent empty. The rejection remark goes under
        // accent_rejectRemark instead of rejectRemark.
        bundle.putString("accent_position", "");
        bundle.putString("accent_rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/defect_check", bundle);
    }

    private void jumpAppearance(boolean isPreview) {
        // Starts at the first appearance point's code when the list has one. Otherwise it sends an
        // empty position.
        String position = "";
        if (photoBean != null && photoBean.getData() != null &&
                photoBean.getData().getAppearancePointInfos() != null && photoBean.getData().getAppearancePointInfos().size() != 0) {
            position = photoBean.getData().getAppearancePointInfos().get(0).getPointCode();
        }
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vType);
        bundle.putString("appearance_position", position);
        bundle.putString("appearance_rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/appearance", bundle);
    }


    private void jumpFilm(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("paintAllCheck", paintAllCheck);
        bundle.putBoolean("backToParent", true);
        bundle.putString("reportCode", reportCode);
        bundle.putString("filmType", vType);
        // filmFirstFlag is put twice. A Bundle keeps one value per key, so the later put with
        // isEnableFirstFilmImport replaces this 0.
        bundle.putInt("filmFirstFlag", 0);
        bundle.putBoolean("fromPreview", isPreview);
        bundle.putInt("filmFirstFlag", isEnableFirstFilmImport);
        IntentUtil.aRouterIntent(this, "/socialdetection/film", bundle);

    }

    /**
     * 内饰检测跳转
     * @param isPreview
     */
    private void jumpInterior(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vType);
        // interior_position is always sent empty, alongside the interior-specific rejection key.
        bundle.putString("interior_position", "");
        bundle.putString("interior_rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/interior", bundle);
    }

    /**
     * 电驱故障、电池底盘信息跳转方法
     */
    private void jumpConfigurationAndFaultSelection(boolean ispreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putBoolean("fromPreview", ispreview);
        IntentUtil.aRouterIntent(this, "/cloudcheck/configuration_and_faultselection", bundle);
    }

    private void jumpECU(boolean ispreview) {
        Bundle bundle = new Bundle();
        // Requires loaded report data, because it reads the ECU URL from photoBean.getData(). The
        // current ecuData code is also sent so the ECU page knows its state.
        bundle.putString("ecu_url", photoBean.getData().getEcuDataUrl());
        bundle.putString("reportCode", reportCode);
        bundle.putString("ecuData", ecuData);
        bundle.putBoolean("fromPreview", ispreview);
        IntentUtil.aRouterIntent(this, "/cloudcheck/ecu", bundle);

    }

    // 洗车行痕跳转
    private void jumpProcessPhoto(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/cloudcheck/process_photo", bundle);
    }

    private void jumpCarPhotoInfo(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/cloudcheck/car_photo_info", bundle);
    }


    private void jumpCarPhotoInfoFirst(boolean isPreview) {
        Bundle bundle = new Bundle();
        // Sends an empty uu_id and puts the report code under mReportCode, the same extra name
        // that init() reads here.
        bundle.putString("uu_id", "");
        bundle.putString("mReportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/detection_first", bundle);
    }

    /**
     * 视频拍摄跳转方法
     */
    private void jumpVideo(boolean isPreview) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/cloudcheck/new_video", bundle);
    }

    /**
     * 独立 一张 "左前" 照片拍摄
     */
    private void jumpRingCarUseLeftPhoto(boolean isPreview) {

        // Builds the same bundle as the left-front marker tap, plus fromPreview. It needs
        // photoBean data, because it passes the around point list as a Serializable. Event 50006
        // calls it with true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("paintAllCheck", paintAllCheck);
        bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
        bundle.putString("reportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putString("pointCode", "ALF");
        bundle.putString("pointName", "左前");
        bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
        bundle.putBoolean("fromPreview", isPreview);
        bundle.putInt("filmFirstFlag", isEnableFirstFilmImport);
        IntentUtil.aRouterIntent(this, "/cloudcheck/ring_car_photo", bundle);
    }


    /**
     * Attaches every click and touch handler once, on the views bound in onCreate. Most handlers
     * first drop fast repeated taps via DisplayUtil.isFastDoubleClick. The upload-backed rows
     * refuse to open while their status text reads "上传中"; changeStatus and
     * onChildSubmitToParentEvent write that text.
     */
    private void setlistener() {

        //无网数据重新加载
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole load, including the draft lookup, after a failed fetch has
                // shown the no-data layout.
                initUi();
            }
        });


        sdk_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers, this one acts only when isFastDoubleClick reports a
                // quick repeat, so a single tap does nothing. Confirming clears the per-part local
                // drafts but leaves the main two-photo draft.
                if (DisplayUtil.isFastDoubleClick()) {
                    //这里弹框删除草稿
                    DialogUtilsNew.showTwoButtonDialog(SocialDetectionEntryPhotoActivity.this, "删除草稿", "确定删除此检测单草稿吗？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearPartDraft();
                        }
                    });
                }


            }
        });

        //跳转手续照片
        process_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // Navigation is gated on the status text, so it follows whatever changeStatus or
                // the child event last painted. Changing those strings changes this check.
                if (!"上传中".equals(process_photo_status.getText().toString())) {
                    jumpProcessPhoto(false);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "手续照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //跳转车辆照片
        car_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                if (!"上传中".equals(car_photo_status.getText().toString())) {
                    jumpCarPhoto(false);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "车辆照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }


            }
        });

        //跳转留痕照片
        trace_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // Built inline, with no fromPreview key, and onRxBusDefectEvent has no preview
                // event for this page.
                if (!"上传中".equals(trace_photo_status.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("rejectRemark", rejectRemark);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/trace_photo", bundle);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "留痕照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //跳转车辆信息影像
        car_photo_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // No upload guard here: car info never shows an uploading state in this class.
                jumpCarPhotoInfo(false);
            }
        });


        /**
         * 录制视频
         */
        new_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                if (!"上传中".equals(new_video_status.getText().toString())) {
                    jumpVideo(false);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "视频上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //拆解教程
        defect_info_teach_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the data string followed by reportCode=<code>&token=<token>, and only
                // the token is URL-encoded. For example, prefix p? with report R1 and token a+b
                // gives p?reportCode=R1&token=a%2Bb. An empty token adds nothing after token=.
                if (teachVideoBean != null && !TextUtils.isEmpty(teachVideoBean.getData())) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        builder.append(teachVideoBean.getData());
                        builder.append("reportCode=");
                        builder.append(reportCode);
                        builder.append("&token=");
                        String token = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", "");
                        builder.append(token.isEmpty() ? "" : URLEncoder.encode(token, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String url = builder.toString();
                    WeiBaoSearchWvActivity.startWeiBaoSearchActivity(SocialDetectionEntryPhotoActivity.this, url, "拆解教程");
                }
            }
        });




        //ecu读取
        ecu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While ecuData is "3", a tap on the row does nothing. The refresh icon shown for
                // that state is the way forward.
                if (!"3".equals(ecuData)) {
                    jumpECU(false);
                }

            }
        });
        //ecu重新获取
        ecu_status_icon_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the ECU code. A non-null result goes into both ecuData and photoBean,
                // so drafts and the final save carry it, and then initEcu repaints from photoBean.
                // A null result changes nothing and shows nothing, while a failure shows the
                // model's message.
                ECUModel.getInstance().getEcuData(SocialDetectionEntryPhotoActivity.this, reportCode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (o == null) {
                            return;
                        }
                        EcuResultBean ecuResultBean = (EcuResultBean) o;
                        ecuData = ecuResultBean.getData();//ecu数据标记
                        // Requires photoBean data to be loaded before the refresh answers.
                        photoBean.getData().setEcuData(ecuData);
                        RingCarBlackToastUtils.show(SocialDetectionEntryPhotoActivity.this, "已重新获取");
                        //更新ecu
                        initEcu();

                    }

                    @Override
                    public void onFailure(String msg, Exception e) {
                        RingCarBlackToastUtils.show(SocialDetectionEntryPhotoActivity.this, msg);
                    }
                });
            }
        });
        //配置及故障选择
        configure_fault_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                jumpConfigurationAndFaultSelection(false);

            }
        });

        //漆面检测
        film_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens film detection directly rather than through jumpFilm; only the 50020
                // preview event uses jumpFilm.
                FilmDetectionActivity.startIntentFilmDetectionActivity(SocialDetectionEntryPhotoActivity.this,paintAllCheck,reportCode,vType,isEnableFirstFilmImport);

            }
        });


        //钣喷智适应查询
        zqy_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // The tap behaviour follows the last zqy result. Status 0 queries again at once, 1
                // does nothing, and any other value asks for confirmation before querying. With no
                // stored result it queries straight away. Each answer replaces
                // batteryOfflineStatusBean and repaints the text.
                if (batteryOfflineStatusBean != null && batteryOfflineStatusBean.getData() != null) {
                    int status = batteryOfflineStatusBean.getData().getResultStatus();
                    switch (status) {
                        case 0:
                            if (!TextUtils.isEmpty(reportCode)) {
                                getZqyStatus("click");
                            }
                            break;
                        case 1:
                            break;
                        default:
                            DialogUtilsNew.showTwoButtonDialog(SocialDetectionEntryPhotoActivity.this, "", "是否再次查询？", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(reportCode)) {
                                        getZqyStatus("click");
                                    }
                                }
                            });
                            break;
                    }


                } else {

                    if (!TextUtils.isEmpty(reportCode)) {
                        getZqyStatus("click");
                    }
                }


            }
        });


        //快速车况选择
        quick_choose_car_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens the fast car condition choice page. The labels picked there return through
                // the CHECK_CAR_CONDITION_TABS event.
                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(SocialDetectionEntryPhotoActivity.this, reportCode);


            }
        });

        //工作备注输入框滚动
        defect_info_work_remarks_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lets the remark box scroll inside the outer scroll view. While its text can
                // scroll vertically, the parent is told not to intercept touches, and on ACTION_UP
                // it gets interception back. Returning false leaves the EditText's own touch
                // handling in place. The two handlers below follow the same pattern.
                if (v.getId() == R.id.defect_info_work_remarks_edit) {
                    if (Utils.canVerticalScroll(defect_info_work_remarks_edit)) {

                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            v.getParent().requestDisallowInterceptTouchEvent(false);

                        }

                    }
                }
                return false;
            }
        });


        //步骤备注输入框滚动
        defect_info_process_remarks_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.defect_info_process_remarks_edit) {
                    if (Utils.canVerticalScroll(defect_info_process_remarks_edit)) {

                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            v.getParent().requestDisallowInterceptTouchEvent(false);

                        }

                    }
                }
                return false;
            }
        });

        //其他备注输入框滚动
        defect_info_other_remarks_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.defect_info_other_remarks_edit) {
                    if (Utils.canVerticalScroll(defect_info_other_remarks_edit)) {

                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            v.getParent().requestDisallowInterceptTouchEvent(false);

                        }

                    }
                }
                return false;
            }
        });
        //备注语音录入
        defect_info_work_remarks_voice_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setEditText must run before beginToSpeak, so the recognised text goes into the
                // box that was tapped rather than the one used last.
                voiceUtils.setEditText(defect_info_work_remarks_edit);
                voiceUtils.beginToSpeak();
            }
        });
        defect_info_process_remarks_voice_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceUtils.setEditText(defect_info_process_remarks_edit);
                voiceUtils.beginToSpeak();
            }
        });
        defect_info_other_remarks_voice_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceUtils.setEditText(defect_info_other_remarks_edit);
                voiceUtils.beginToSpeak();
            }
        });

        //加急
        i_need_urgent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Urgency changes only the checkbox here. setUpdateCarRemark copies its state into
                // photoBean when saving or submitting.
                updataUrentCheck();
            }
        });


        //维保查询
        maintenance_text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored result that has a URL opens the report page. A missing URL, or no
                // result yet, runs the lookup again tagged "click". The two rows below follow the
                // same pattern with their own URLs.
                if (maintenanceStatusBean != null) {
                    String url = maintenanceStatusBean.getData().getMaintenanceUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(SocialDetectionEntryPhotoActivity.this, url, "维保查询");
                    } else {
                        if (!TextUtils.isEmpty(reportCode)) {
                            getMaintenanceStatus("click");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        getMaintenanceStatus("click");
                    }
                }
            }
        });


        //保险查询
        insurance_text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (insuranceStatusBean != null) {
                    String url = insuranceStatusBean.getData().getInsuranceUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(SocialDetectionEntryPhotoActivity.this, url, "保险查询");
                    } else {
                        if (!TextUtils.isEmpty(reportCode)) {
                            getInsuranceStatus("click");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        getInsuranceStatus("click");
                    }
                }
            }
        });

        //调表查询
        transfer_table_text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transferTableStatusBean != null) {
                    String url = transferTableStatusBean.getData().getReportUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(SocialDetectionEntryPhotoActivity.this, url, "调表查询");
                    } else {
                        if (!TextUtils.isEmpty(reportCode)) {
                            getTransferTableStatus("click");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        getTransferTableStatus("click");
                    }
                }
            }
        });

        //提交按钮
        big_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages opened with vType "3" ignore the submit button.
                if (!TextUtils.isEmpty(vType) && vType.equals("3")){
                    return;
                }
                goSubmit();

            }
        });

        //*************************************环车************************************************//
        //左前
        ring_car_left_front_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // Left-front skips ringCarIntent's order check. It is the first point, and
                // getInitCloudDetectionConfigSuccess always opens ALF. It is still refused while
                // this report's ALF upload is in progress. The tracker entry is matched on report
                // code, so an upload for another report does not block this one.
                if (photoBean != null && photoBean.getData() != null && photoBean.getData().getAroundPointInfos() != null) {
                    RingCarPointUploadStatus pointInfo = RingCarUploadUtils.getInstance().getUploadDataList().get("ALF");
                    if (pointInfo != null && pointInfo.getReportCode().equals(reportCode) && pointInfo.getBigStatus() == UploadStatus.UPLOADING) {
                        Toast.makeText(SocialDetectionEntryPhotoActivity.this, "照片上传中，请稍后", Toast.LENGTH_SHORT).show();
                    } else {
                        jumpRingCarUseLeftPhoto(false);//左前
                    }
                }
            }
        });
        // The marker tap does the same as the image tap, but builds its bundle inline and sends no
        // fromPreview key.
        ring_car_left_front_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                if (photoBean != null && photoBean.getData() != null && photoBean.getData().getAroundPointInfos() != null) {
                    RingCarPointUploadStatus pointInfo = RingCarUploadUtils.getInstance().getUploadDataList().get("ALF");
                    if (pointInfo != null && pointInfo.getReportCode().equals(reportCode) && pointInfo.getBigStatus() == UploadStatus.UPLOADING) {
                        Toast.makeText(SocialDetectionEntryPhotoActivity.this, "照片上传中，请稍后", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("paintAllCheck", paintAllCheck);
                        bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                        bundle.putString("reportCode", reportCode);
                        bundle.putString("vType", vType);
                        bundle.putString("pointCode", "ALF");//左前
                        bundle.putString("pointName", "左前");//左前
                        bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                        bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                        IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                    }
                }
            }
        });
        //左后
        ring_car_left_behind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // Index 1 is the list position that ringCarIntent checks. The handlers assume the
                // around point list order puts ALR at 1, ABO at 2, ARR at 3, ARF at 4, AEN at 5
                // and ABS at 6.
                boolean isSuccess = ringCarIntent(1, "ALR");
                if (isSuccess){
                    // The image tap and the marker tap for each point send the same bundle shape.
                    // A change to one needs the same change in its twin.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ALR");//左后
                    bundle.putString("pointName", "左后");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        ring_car_left_behind_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(1, "ALR");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ALR");//左后
                    bundle.putString("pointName", "左后");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        //正后
        ring_car_car_behind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }

                boolean isSuccess = ringCarIntent(2, "ABO");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABO");//正后
                    bundle.putString("pointName", "正后");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        ring_car_car_behind_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }

                boolean isSuccess = ringCarIntent(2, "ABO");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABO");//正后
                    bundle.putString("pointName", "正后");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        //右后
        ring_car_right_behind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(3, "ARR");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARR");//右后
                    bundle.putString("pointName", "右后");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        ring_car_right_behind_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(3, "ARR");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARR");//右后
                    bundle.putString("pointName", "右后");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        //右前
        ring_car_right_front_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(4, "ARF");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARF");//右前
                    bundle.putString("pointName", "右前");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        ring_car_right_front_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(4, "ARF");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARF");//右前
                    bundle.putString("pointName", "右前");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        //正前
        ring_car_car_front_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(5, "AEN");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "AEN");//正前
                    bundle.putString("pointName", "正前");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        ring_car_car_front_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(5, "AEN");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "AEN");//正前
                    bundle.putString("pointName", "正前");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        //底盘
        ring_car_car_bottom_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(6, "ABS");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABS");//底盘
                    bundle.putString("pointName", "底部");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });
        ring_car_car_bottom_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isSuccess = ringCarIntent(6, "ABS");
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("paintAllCheck", paintAllCheck);
                    bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABS");//底盘
                    bundle.putString("pointName", "底部");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    bundle.putInt("filmFirstFlag",isEnableFirstFilmImport);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
            }
        });


    }

    /**
     * 查勘方位的点位是否能进入
     *
     * @param index 点位在方位列表中的索引
     * @param key   点位编码
     * @return 能进入时为 true
     */
    private boolean ringCarIntent(int index, String key) {
        // Enforces point order only for vType 1 or 4 with at least seven points. A point whose
        // pointStatus and finishedStatus are both 0 is still locked. Example: after
        // RING_CAR_NEXT_POINT_EVENT sets ALR's pointStatus to 1, an ALR tap passes, while ABO at
        // 0/0 is refused with the order toast. Any vType is then blocked while this report's
        // upload for the key is running. No loaded data returns false.
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getAroundPointInfos() != null) {
            // 未完成且未检测的方位点位需要按方位顺序检测
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                if (photoBean.getData().getAroundPointInfos().size() >= 7) {
                    Integer pointStatus = photoBean.getData().getAroundPointInfos().get(index).getPointStatus();
                    Integer uploadPic = photoBean.getData().getAroundPointInfos().get(index).getFinishedStatus();
                    if (uploadPic == 0 && pointStatus == 0) {
                        Toast.makeText(this, "请按方位顺序检测", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            }

            // The upload tracker is a shared map keyed by point code. Its stored report code is
            // compared so that a status left from another report never blocks this one.
            String code = reportCode;
            RingCarPointUploadStatus ringCarPointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(key);
            if (ringCarPointUploadStatus != null && ringCarPointUploadStatus.getReportCode().equals(code)) {
                if (ringCarPointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                    Toast.makeText(this, "照片上传中，请稍后", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Unchecking takes effect at once. Checking goes through a dialog showing urgentDesc, and only
     * its second button toggles the box on. vType 3, 6 and 7 ignore the tap entirely.
     */
    private void updataUrentCheck() {
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            // 这些类型不处理加急
        } else {
            if (i_need_urgent_checkbox.isChecked()) {
                i_need_urgent_checkbox.setChecked(false);
            } else {
                DialogUtils.showUrgentDialog(this, urgentDesc, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These calls only feed click instrumentation; the first button
                                // does nothing else.
                                NBSActionInstrumentation.onClickEventEnter(v);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                i_need_urgent_checkbox.setChecked(!i_need_urgent_checkbox.isChecked());
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
            }
        }
    }

    /**
     * where is either "init" or "click" and is passed to the model unchanged. A non-null result
     * replaces the stored bean, shows the success toast only when a report URL is present, and
     * repaints the row. A null result is ignored, so the previous state stays on screen.
     */
    private void getMaintenanceStatus(String where) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getMaintenanceStatus(this, map, where, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int statusCode, Object result) {
                if (result == null) {
                    return;
                }
                maintenanceStatusBean = (MaintenanceStatusBean) result;

                if (!TextUtils.isEmpty(maintenanceStatusBean.getData().getMaintenanceUrl())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "维保查询成功!", Toast.LENGTH_SHORT).show();
                }
                showMaintenanceStatus();
            }
        });
    }

    /**
     * Same flow as getMaintenanceStatus for the insurance row. The insurance URL decides both the
     * toast and the row-tap behaviour.
     */
    private void getInsuranceStatus(String where) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getInsuranceStatus(this, map, where, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int statusCode, Object result) {
                if (result == null) {
                    return;
                }
                insuranceStatusBean = (InsuranceStatusBean) result;

                if (!TextUtils.isEmpty(insuranceStatusBean.getData().getInsuranceUrl())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "保险查询成功!", Toast.LENGTH_SHORT).show();
                }
                showInsuranceStatus();
            }
        });
    }

    /**
     * Stores the result as a TransferTableStatusBean and repaints the zqy text. Unlike the other
     * lookups, it shows no success toast.
     */
    private void getZqyStatus(String where) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getBatteryOfflineStatus(this, map, where, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int statusCode, Object result) {
                if (result == null) {
                    return;
                }
                batteryOfflineStatusBean = (TransferTableStatusBean) result;
                showZqyStatus();
            }
        });
    }

    /**
     * Unlike the other lookups, this callback also runs its logic for a null result. A missing
     * bean or an empty data string hides the tutorial entry, and only a non-empty string shows it.
     */
    private void getTeachVideo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getTeachVideo(this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int statusCode, Object result) {
                teachVideoBean = (ProcessPhotoSubmitBean) result;
                if (teachVideoBean != null) {
                    if (!TextUtils.isEmpty(teachVideoBean.getData())) {//查勘教学，查询返回有值，则显示
                        defect_info_teach_video.setVisibility(View.VISIBLE);
                    } else {
                        defect_info_teach_video.setVisibility(View.GONE);
                    }
                } else {
                    defect_info_teach_video.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps resultStatus to text: 0 is querying, 1 is done, and -1, 2 and 3 all show no data found.
     * Any other value leaves the previous text and colour.
     */
    private void showZqyStatus() {
        if (batteryOfflineStatusBean != null && batteryOfflineStatusBean.getData() != null) {
            int resultStatus = batteryOfflineStatusBean.getData().getResultStatus();
            if (resultStatus == 0) {
                zqy_status.setText("查询中");
                zqy_status.setTextColor(Color.parseColor("#A3A4AD"));
            } else if (resultStatus == 1) {
                zqy_status.setText("检测完成");
                zqy_status.setTextColor(Color.parseColor("#1B1C33"));
            } else if (resultStatus == -1) {
                zqy_status.setText("未查到数据");
                zqy_status.setTextColor(Color.parseColor("#EE0A24"));
            } else if (resultStatus == 2) {
                zqy_status.setText("未查到数据");
                zqy_status.setTextColor(Color.parseColor("#EE0A24"));
            } else if (resultStatus == 3) {
                zqy_status.setText("未查到数据");
                zqy_status.setTextColor(Color.parseColor("#EE0A24"));

            }
        }
    }

    /**
     * Same flow as getMaintenanceStatus. getReportUrl decides the toast and what a row tap does.
     */
    private void getTransferTableStatus(String where) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getTransferTableStatus(this, map, where, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int statusCode, Object result) {
                if (result == null) {
                    return;
                }
                transferTableStatusBean = (TransferTableStatusBean) result;
                if (!TextUtils.isEmpty(transferTableStatusBean.getData().getReportUrl())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "调表查询成功!", Toast.LENGTH_SHORT).show();
                }
                showTransferTableStatus();
            }
        });
    }

    /**
     * Status 1 splits on mileageStatus: 1 is normal and 2 is abnormal. Any other mileage value
     * keeps the old text but still shows the arrow. Statuses 0, -1, 2 and 3 hide the arrow, and
     * unlisted statuses change nothing.
     */
    private void showTransferTableStatus() {
        if (transferTableStatusBean != null && transferTableStatusBean.getData() != null) {
            int resultStatus = transferTableStatusBean.getData().getResultStatus();
            int mileageStatus = transferTableStatusBean.getData().getMileageStatus();
            if (resultStatus == 0) {
                transfer_table_text.setText("查询中");
                transfer_table_text.setTextColor(Color.parseColor("#A3A4AD"));

                transfer_table_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 1) {
                if (mileageStatus == 1) {//1-正常
                    transfer_table_text.setText("里程正常");
                    transfer_table_text.setTextColor(Color.parseColor("#FF571A"));
                } else if (mileageStatus == 2) {//2-异常
                    transfer_table_text.setText("里程异常");
                    transfer_table_text.setTextColor(Color.parseColor("#EE0A24"));
                }

                transfer_table_arrow.setVisibility(View.VISIBLE);
            } else if (resultStatus == -1) {
                transfer_table_text.setText("未查到数据");
                transfer_table_text.setTextColor(Color.parseColor("#EE0A24"));

                transfer_table_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 2) {
                transfer_table_text.setText("未查到数据");
                transfer_table_text.setTextColor(Color.parseColor("#EE0A24"));

                transfer_table_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 3) {
                transfer_table_text.setText("未查到数据");
                transfer_table_text.setTextColor(Color.parseColor("#EE0A24"));
                transfer_table_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same status table as the transfer row, without the mileage split. Only status 1 shows the
     * arrow, and -1, 2 and 3 share the no-maintenance text.
     */
    private void showMaintenanceStatus() {
        if (maintenanceStatusBean != null && maintenanceStatusBean.getData() != null) {
            int resultStatus = maintenanceStatusBean.getData().getResultStatus();
            if (resultStatus == 0) {
                maintenance_text.setText("查询中");
                maintenance_text.setTextColor(Color.parseColor("#A3A4AD"));

                maintenance_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 1) {
                maintenance_text.setText("维保报告");
                maintenance_text.setTextColor(Color.parseColor("#FF571A"));

                maintenance_arrow.setVisibility(View.VISIBLE);
            } else if (resultStatus == -1) {
                maintenance_text.setText("暂无维保");
                maintenance_text.setTextColor(Color.parseColor("#EE0A24"));

                maintenance_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 2) {
                maintenance_text.setText("暂无维保");
                maintenance_text.setTextColor(Color.parseColor("#EE0A24"));

                maintenance_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 3) {
                maintenance_text.setText("暂无维保");
                maintenance_text.setTextColor(Color.parseColor("#EE0A24"));

                maintenance_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors showMaintenanceStatus for the insurance row, using the same status values and arrow
     * rule.
     */
    private void showInsuranceStatus() {
        if (insuranceStatusBean != null && insuranceStatusBean.getData() != null) {
            int resultStatus = insuranceStatusBean.getData().getResultStatus();
            if (resultStatus == 0) {
                insurance_text.setText("查询中");
                insurance_text.setTextColor(Color.parseColor("#A3A4AD"));

                insurance_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 1) {
                insurance_text.setText("保险报告");
                insurance_text.setTextColor(Color.parseColor("#FF571A"));

                insurance_arrow.setVisibility(View.VISIBLE);
            } else if (resultStatus == -1) {
                insurance_text.setText("暂无保险");
                insurance_text.setTextColor(Color.parseColor("#EE0A24"));

                insurance_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 2) {
                insurance_text.setText("暂无保险");
                insurance_text.setTextColor(Color.parseColor("#EE0A24"));

                insurance_arrow.setVisibility(View.GONE);
            } else if (resultStatus == 3) {
                insurance_text.setText("暂无保险");
                insurance_text.setTextColor(Color.parseColor("#EE0A24"));

                insurance_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the remark boxes and urgency into photoBean, then runs the
     * SocialDetectionPhotoUiUtils setters for accident, appearance, interior and ring-car points
     * before goCheckAllUI validates everything. If the checks pass and the report needs a preview
     * that has a URL, it saves a draft tagged click_submit_btn so the draft callback can open the
     * preview. Otherwise it sends the final save directly. Nothing happens while photoBean is
     * null.
     */
    private void goSubmit() {
        if (photoBean == null) {
            return;
        }

        // 更新备注数据到本地
        SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_work_remarks_edit.getText().toString(), defect_info_process_remarks_edit.getText().toString(), defect_info_other_remarks_edit.getText().toString(), i_need_urgent_checkbox);

        SocialDetectionPhotoUiUtils.setUpdateAccidentPoint(photoBean);

        SocialDetectionPhotoUiUtils.setUpdateAppearancePoint(photoBean);

        SocialDetectionPhotoUiUtils.setUpdateInteriorPoint(photoBean);

        SocialDetectionPhotoUiUtils.setUpdateRingCarPoint(photoBean);

        if (SocialDetectionPhotoUiUtils.goCheckAllUI(this, photoBean, fastGradingIdList, reportCode)) {// 满足检测条件
            if (photoBean != null && photoBean.getData() != null && photoBean.getData().needPreview() && !TextUtils.isEmpty(photoBean.getData().getPreviewUrl())) {// 需要预览时先保存草稿
                try {
                    // whereDraft must be set before setSubmitBean, because the draft callback runs
                    // later and branches on it.
                    whereDraft = "click_submit_btn";
                    setSubmitBean(1, "", true);
                } catch (Exception e) {
                }
            } else {
                // 提交服务器
                setSubmitBean(0, "", true);
            }
        }
    }

    /**
     * @param isDraft       是否保存草稿
     * @param goOn          为"继续提交"时标记继续提交
     * @param isClickBigBtn 是否点击大按钮提交
     */
    private void setSubmitBean(Integer isDraft, String goOn, boolean isClickBigBtn) {
        // Builds the request only from photoBean, so every caller must update photoBean first.
        // isDraft 0 sends a final save that includes ECU data; any other value sends a draft
        // without it. goOn equal to "继续提交" sets the full-paint-checked flag, and isClickBigBtn
        // sets the try-check flag; each flag is sent only when its condition holds. Example:
        // goSubmit's direct path passes 0, "" and true.
        SocialDetectionPhotoSubmitBean submitBean = new SocialDetectionPhotoSubmitBean();
        submitBean.setReportCode(reportCode);
        submitBean.setWorkConditionRemark(photoBean.getData().getWorkConditionRemark());
        submitBean.setProcedureRemark(photoBean.getData().getProcedureRemark());
        submitBean.setCarRemark(photoBean.getData().getCarRemark());
        // Requires the urgent info to be present in the report data.
        submitBean.setHasUrgent(photoBean.getData().getUrgentInfo().getHasUrgent());

        submitBean.setFastGrades(photoBean.getData().getFastGrades());

        submitBean.setDraft(isDraft);
        if ("继续提交".equals(goOn)) {
            submitBean.setCarFullPaintChecked(1);
        }
        if (isClickBigBtn) {
            submitBean.setCarFullPaintTryCheck(1);// 点击大按钮提交时标记
        }
        if (isDraft == 0) {
            submitBean.setEcuData(photoBean.getData().getEcuData());
            presenter.saveCloudDetectionPresenter(this, submitBean);
        } else {
            presenter.saveCloudDraftInfoPhotoPresenter(this, submitBean);
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_social_detection_entry_photo;
    }

    /**
     * Toolbar save for vType 1, 4 or 5. It clears whereDraft so the draft callback only toasts,
     * sends a server draft without the try-check flag, and writes the whole photoBean locally at
     * the same time, without waiting for the server.
     */
    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightIcon();
        if (TextUtils.isEmpty(vType) || !(vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            return;
        }
        whereDraft = "";
        if (photoBean == null) {
            return;
        }
        // 更新备注数据到本地
        SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_work_remarks_edit.getText().toString(), defect_info_process_remarks_edit.getText().toString(), defect_info_other_remarks_edit.getText().toString(), i_need_urgent_checkbox);

        // 保存草稿
        setSubmitBean(1, "", false);

        // 草稿保存到本地
        saveSdDraft(photoBean);
    }

    /**
     * 返回时，保存草稿或关闭页面
     */
    @Override
    protected void onClickToolbarLeft() {
        // Logs the back tap, then takes one of two paths. With no data, or with a vType that has
        // no drafts, it closes at once. Otherwise it sends a server draft tagged back and also
        // writes the local draft. The page then closes in the draft success callback, or after
        // confirmation if the save fails. Every close path posts TEMP_PRODUCE_REFRESH.
        HashMap<String, String> params = new HashMap<>();
        // 返回埋点
        params.put("back", "top_left");
        params.put("reportCode", reportCode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_BACK", params);

        whereDraft = "back"; // 草稿
        if (photoBean == null || TextUtils.isEmpty(vType) || !(vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            finish();
            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
            RxBus2.get().post(event);
            return;
        }

        // 更新备注数据到本地
        SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_work_remarks_edit.getText().toString(), defect_info_process_remarks_edit.getText().toString(), defect_info_other_remarks_edit.getText().toString(), i_need_urgent_checkbox);

        // 保存草稿
        setSubmitBean(1, "", false);

        // The local copy is written while the server save is still in flight, so it exists even if
        // the server save fails.
        saveSdDraft(photoBean);
    }//一次漆膜导入开关(1打开,0关闭)

    //初始化快捷分级控件
    private void initFastGradingGrid() {
        // Builds the multi-select grid from DataUtil's tag list. Each tap hands the adapter's
        // whole current selection to fastGradingIdList and to photoBean. vType is read here, so
        // init() must already have set it. Without mDataUtil the grid gets no adapter, and
        // updateFastGradingGrid then skips.
        if (mDataUtil == null) {
            return;
        }
        fastGradingIdList = new ArrayList<>();
        ArrayList<HashMap<String, String>> fastGradingList = mDataUtil.getFastGradingList();
        fastGradingAdapter = new MultiSelectBaseAdapter(this, fastGradingList);
        quickGradView.setAdapter(fastGradingAdapter);
        // vType 3, 6 and 7 pass false to setClickNull; all other types pass true.
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            fastGradingAdapter.setClickNull(false);
        } else {
            fastGradingAdapter.setClickNull(true);
        }
        fastGradingAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> mlist) {
                fastGradingIdList = mlist;
                SocialDetectionPhotoUiUtils.setUpdateFastGrades(photoBean, fastGradingIdList);
            }
        }, true);
    }

    /**
     * True for vType 3, 6 or 7, the same set that turns off urgency and changes the grid's
     * setClickNull value.
     */
    public boolean isCheckType() {
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public SocialDetectionPhotoPresenter initPresenter() {
        return new SocialDetectionPhotoPresenter(this);
    }

    /**
     * Normalises the ring points before painting. ALF is always opened with pointStatus 1. For
     * vType 1 or 4, every other point opens only if its finishedStatus is 1 or 2 and is locked
     * with 0 otherwise. All other vTypes open every point. Example for vType 1: ALR with
     * finishedStatus 0 gets 0, and ringCarIntent refuses it until a next-point event opens it.
     */
    @Override
    public void getInitCloudDetectionConfigSuccess(Object response) {
        photoBean = (SocialDetectionPhotoBean) response;
        if (photoBean != null) {
            // Requires getData() to be present whenever the response is non-null.
            ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> aroundPointInfos = photoBean.getData().getAroundPointInfos();
            for (int i = 0; aroundPointInfos != null && i < aroundPointInfos.size(); i++) {
                if ("ALF".equals(aroundPointInfos.get(i).getPointCode())) {
                    aroundPointInfos.get(i).setPointStatus(1);
                } else if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                    if (aroundPointInfos.get(i).getFinishedStatus() == 1 || aroundPointInfos.get(i).getFinishedStatus() == 2) {
                        aroundPointInfos.get(i).setPointStatus(1);
                    } else {
                        aroundPointInfos.get(i).setPointStatus(0);
                    }
                } else {
                    //剩余的点位都先打开
                    aroundPointInfos.get(i).setPointStatus(1);
                }
            }
        }
        setInitDataToUi();
    }

    /**
     * Paints everything from photoBean and derives the page state from it. It posts the
     * around-view label event, shows the rejection banner, fills the remarks and urgency, parses
     * the feature switches, adds the defect fragment, and overlays live upload state. It assumes
     * photoBean, its data and its urgent info are all present. The draft path and the server path
     * both end here.
     */
    private void setInitDataToUi() {
        PhotoLabelForAroundEvent photoLabelForAroundEvent = new PhotoLabelForAroundEvent(32001, photoBean.getData().getPhotoLabelForAround(), photoBean.getData().getPhotoLabelForAroundNum(), false);
        RxBus2.get().post(photoLabelForAroundEvent);//发送环视标签
        // The same around-view label event is also stored as JSON under the key "32001".
        SharedPrefersUtils.put(this, String.valueOf(32001), GsonUtil.GsonString(photoLabelForAroundEvent));
        sdk_version.setText("当前sdk版本：6.1.0");
        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            // vType 7 hides the submit button. Every other type shows it.
            big_submit.setVisibility(View.GONE);
        } else {
            big_submit.setVisibility(View.VISIBLE);
        }
        // Loaded data replaces the no-data layout with the content.
        have_data_layout.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);

        // Shown only for vType 2 or 6 when rejectStatus is 1. Show type 1 prints a fixed
        // whole-report suggestion and hides an empty remark. Any other type prints both the
        // suggestion and the remark, even when they are empty. rejectRemark keeps its prefix and
        // is forwarded to child pages.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("6")) && photoBean != null && photoBean.getData().getRejectInfo() != null && photoBean.getData().getRejectInfo().getRejectStatus() == 1) {//驳回状态
            photo_top_reject_message_layout.setVisibility(View.VISIBLE);
            if (photoBean.getData().getRejectInfo().getRejectShowType() == 1) {
                photo_top_reject_suggest.setText("驳回意见：整单驳回");
                if (TextUtils.isEmpty(photoBean.getData().getRejectInfo().getRejectRemark())) {
                    photo_top_reject_remark.setVisibility(View.GONE);
                } else {
                    photo_top_reject_remark.setVisibility(View.VISIBLE);
                    photo_top_reject_remark.setText(("驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark()));
                }
            } else {
                photo_top_reject_suggest.setText(("驳回意见：" + photoBean.getData().getRejectInfo().getRejectSuggest()));
                photo_top_reject_remark.setText(("驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark()));
            }
            rejectRemark = ("驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark());
        } else {
            photo_top_reject_message_layout.setVisibility(View.GONE);
        }
        SocialDetectionPhotoUiUtils.setInitUi(this, photoBean);

        //ECU 区域
        initEcu();
        initRingCarUi();
        //是否需要加急
        urgentCount = photoBean.getData().getUrgentInfo().getUrgentCount();//加急次数
        urgentDesc = photoBean.getData().getUrgentInfo().getUrgentDesc();//加急文案
        // Labels are laid out only when the list is non-empty. An empty list leaves the label area
        // as it was.
        if (photoBean.getData() != null && photoBean.getData().getLabels() != null && photoBean.getData().getLabels().size() > 0) {
            setCarConditionLabelLists(photoBean.getData().getLabels());
        }
        //快捷分级
        updateFastGradingGrid();
        //车况备注string
        defect_info_car_condition_remarks_title.setText(Html.fromHtml("<font color='#1B1C33'>车况备注</font><font color='#FF4B0A'>(必填)</font>"));
        // Each remark box takes its hint from the report configuration and its text from the saved
        // value, so a reloaded draft restores what was typed.
        defect_info_work_remarks_edit.setHint(photoBean.getData().getCarWorkConditionRemark());
        defect_info_work_remarks_edit.setText(photoBean.getData().getWorkConditionRemark());
        defect_info_process_remarks_edit.setHint(photoBean.getData().getCarProcedureRemark());
        defect_info_process_remarks_edit.setText(photoBean.getData().getProcedureRemark());
        defect_info_other_remarks_edit.setHint(photoBean.getData().getCarConditionRemark());
        defect_info_other_remarks_edit.setText(photoBean.getData().getCarRemark());//车况备注
        //加急状态
        if (photoBean.getData().getUrgentInfo().getHasUrgent() == 0) {
            i_need_urgent_checkbox.setChecked(false);
        } else {
            i_need_urgent_checkbox.setChecked(true);
        }
        if (photoBean != null) {
            // A switch is reassigned only when its function code appears. A code missing from the
            // list leaves the field at its earlier value, which is false or 0 on first load. If a
            // code repeats, its last entry wins.
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = photoBean.getData().getFunctions();
            if (functions != null && functions.size() > 0) {
                for (int i = 0; i < functions.size(); i++) {
                    if ("fortyFivePhotoAnalyse".equals(functions.get(i).getFunctionCode())) {
                        if (functions.get(i).getFunctionValue() == 1) {
                            fortyFivePhotoAnalyse = true;
                        } else {
                            fortyFivePhotoAnalyse = false;
                        }
                    }
                    if ("dashBoardPhotoAnalyse".equals(functions.get(i).getFunctionCode())) {
                        if (functions.get(i).getFunctionValue() == 1) {
                            dashBoardPhotoAnalyse = true;
                        } else {
                            dashBoardPhotoAnalyse = false;
                        }
                    }
                    if ("PaintAllCheck".equals(functions.get(i).getFunctionCode())) {
                        if (functions.get(i).getFunctionValue() == 1) {
                            paintAllCheck = true;
                        } else {
                            paintAllCheck = false;
                        }
                    }
                    if ("AroundPaintCheck".equals(functions.get(i).getFunctionCode())) {
                        if (functions.get(i).getFunctionValue() == 1) {
                            aroundPaintCheck = true;
                        } else {
                            aroundPaintCheck = false;
                        }
                    }
                    if ("EnableFirstPaintFilmDataImport".equals(functions.get(i).getFunctionCode())) {//一次漆膜导入开关(1打开,0关闭)
                        if (functions.get(i).getFunctionValue() == 1) {
                            isEnableFirstFilmImport = 1;
                        } else {
                            isEnableFirstFilmImport = 0;
                        }
                    }
                }
            }
        }

        // Runs after photoBean and rejectRemark are final, because the fragment receives them by
        // field assignment when it is created.
        initDefectfragment();
        // Runs last, so live upload state overrides the status texts painted from the data.
        changeStatus();
    }

    /**
     * Copies ecuData from photoBean and repaints the ECU row. "0" shows the data link with an
     * emphasised colour, "1" shows unsupported, "2" shows the data link in the plain colour, and
     * "3" hides the text and arrow and shows the refresh icon. Any other value, including null,
     * leaves the row as it was. It also returns early, with a toast, when reportCode is empty.
     */
    private void initEcu() {
        if (!isEmptyReportCode()) {
            return;
        }
        if (photoBean != null && photoBean.getData() != null) {
            ecuData = photoBean.getData().getEcuData();
            if ("0".equals(ecuData)) {
                ecu_status.setText("查看检测数据");
                ecu_status.setTextColor(Color.parseColor("#FF5833"));
                ecu_status.setVisibility(View.VISIBLE);
                ecu_status_arrow.setVisibility(View.VISIBLE);
                ecu_status_icon_layout.setVisibility(View.GONE);
            } else if ("1".equals(ecuData)) {//不支持
                ecu_status.setText("不支持ECU检测");
                ecu_status.setTextColor(Color.parseColor("#5E5E66"));
                ecu_status.setVisibility(View.VISIBLE);
                ecu_status_arrow.setVisibility(View.VISIBLE);
                ecu_status_icon_layout.setVisibility(View.GONE);
            } else if ("2".equals(ecuData)) {//已完成
                ecu_status.setText("查看检测数据");
                ecu_status.setTextColor(Color.parseColor("#5E5E66"));
                ecu_status.setVisibility(View.VISIBLE);
                ecu_status_arrow.setVisibility(View.VISIBLE);
                ecu_status_icon_layout.setVisibility(View.GONE);
            } else if ("3".equals(ecuData)) {//新调度
                ecu_status.setVisibility(View.GONE);
                ecu_status_arrow.setVisibility(View.GONE);
                ecu_status_icon_layout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 更换环车图标状态
     */
    private void initRingCarUi() {
        if (photoBean == null || photoBean.getData() == null || photoBean.getData().getAroundPointInfos() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }

        if (photoBean.getData().getAroundPointInfos().size() < 7) {
            return;
        }

        ring_car_layout.setVisibility(View.VISIBLE);

        for (int i = 0;i < photoBean.getData().getAroundPointInfos().size(); i ++) {

            RingCarPointUploadStatus tempUpload =
                    RingCarUploadUtils.getInstance().getUploadDataList().get(photoBean.getData().getAroundPointInfos().get(i).getPointCode());
            // Defaults to EMPTY with an empty report code. A point with no tracker entry therefore
            // does not match a real reportCode in changeRingCarUi and keeps its data-driven look.
            UploadStatus bigStatus = UploadStatus.EMPTY;
            String tempReportCode = "";
            if (tempUpload != null) {
                bigStatus = tempUpload.getBigStatus();
                tempReportCode = tempUpload.getReportCode();
            }


            if ("ALF".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                //左前
                changeRingCarUi(ring_car_left_front_img,
                        ring_car_left_front_point_icon,
                        ring_car_left_front_point_text,
                        R.mipmap.left_front_grey,
                        R.mipmap.left_front_orange,
                        R.mipmap.left_front_yellow,
                        R.mipmap.left_front_orange_light,
                        R.mipmap.left_front_icon_grey,
                        R.mipmap.left_front_icon_orange,
                        "左前",
                        photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus,
                        tempReportCode);
            } else if ("ALR".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                //左后
                changeRingCarUi(ring_car_left_behind_img,
                        ring_car_left_behind_point_icon,
                        ring_car_left_behind_point_text,
                        R.mipmap.left_behind_grey,
                        R.mipmap.left_behind_orange,
                        R.mipmap.left_behind_yellow,
                        R.mipmap.left_behind_orange_light,
                        R.mipmap.left_behind_icon_grey,
                        R.mipmap.left_behind_icon_orange,
                        "左后",
                        photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus,
                        tempReportCode);
            } else if ("ABO".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                //正后
                changeRingCarUi(ring_car_car_behind_img,
                        ring_car_car_behind_point_icon,
                        ring_car_car_behind_point_text,
                        R.mipmap.car_behind_grey,
                        R.mipmap.car_behind_orange,
                        R.mipmap.car_behind_yellow,
                        R.mipmap.car_behind_orange_light,
                        R.mipmap.car_behind_icon_grey,
                        R.mipmap.car_behind_icon_orange,
                        "正后",
                        photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus,
                        tempReportCode);
            } else if ("ARR".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                //右后
                changeRingCarUi(ring_car_right_behind_img,
                        ring_car_right_behind_point_icon,
                        ring_car_right_behind_point_text,
                        R.mipmap.right_behind_grey,
                        R.mipmap.right_behind_orange,
                        R.mipmap.right_behind_yellow,
                        R.mipmap.right_behind_orange_light,
                        R.mipmap.right_behind_icon_grey,
                        R.mipmap.right_behind_icon_orange,
                        "右后",
                        photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus,
                        tempReportCode);
            } else if ("ARF".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                //右前
                changeRingCarUi(ring_car_right_front_img,
                        ring_car_right_front_point_icon,
                        ring_car_right_front_point_text,
                        R.mipmap.right_front_grey,
                        R.mipmap.right_front_orange,
                        R.mipmap.right_front_yellow,
                        R.mipmap.right_front_orange_light,
                        R.mipmap.right_front_icon_grey,
                        R.mipmap.right_front_icon_orange,
                        "右前",
                        photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus,
                        tempReportCode);
            } else if ("AEN".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                //正前
                changeRingCarUi(ring_car_car_front_img,
                        ring_car_car_front_point_icon,
                        ring_car_car_front_point_text,
                        R.mipmap.car_front_grey,
                        R.mipmap.car_front_orange,
                        R.mipmap.car_front_yellow,
                        R.mipmap.car_front_orange_light,
                        R.mipmap.car_front_icon_grey,
                        R.mipmap.car_front_icon_orange,
                        "正前",
                        photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus,
                        tempReportCode);
            } else if ("ABS".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                //底部
                changeRingCarUi(ring_car_car_bottom_img,
                        ring_car_car_bottom_point_icon,
                        ring_car_car_bottom_point_text,
                        R.mipmap.car_bottom_grey,
                        R.mipmap.car_bottom_orange,
                        R.mipmap.car_bottom_yellow,
                        R.mipmap.car_bottom_orange_light,
                        R.mipmap.car_bottom_icon_grey,
                        R.mipmap.car_bottom_icon_orange,
                        "底部",
                        photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(),
                        photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus,
                        tempReportCode);
            }


        }
    }

    /**
     *
     * @param carImage //车图片
     * @param pointImage //点图标
     * @param pointText //文字
     * @param greyCar //灰色车
     * @param redCar //红色车
     * @param yellowCar //黄色车
     * @param redLightCar //浅红色车
     * @param greyPoint //灰色点
     * @param redPoint //红色点
     * @param pointTextStr //文字
     * @param finishedStatus //1 成功 2 数据异常
     * @param pointStatus //是否必点 0 否 1 是
     * @param messageCount //驳回次数
     * @param uploadStatus //上传状态
     * @param statusReportCode //reportCode
     */
    private void changeRingCarUi(ImageView carImage,
                                 ImageView pointImage,
                                 TextView pointText,
                                 int greyCar,
                                 int redCar,
                                 int yellowCar,
                                 int redLightCar,
                                 int greyPoint,
                                 int redPoint,
                                 String pointTextStr,
                                 Integer finishedStatus,
                                 Integer pointStatus,
                                 Integer messageCount,
                                 UploadStatus uploadStatus,
                                 String statusReportCode) {
        // Later steps override earlier ones. Finished, abnormal, optional and must-do come first,
        // then the rejection overlay for unfinished points, then this report's upload state.
        // Example: finishedStatus 0, pointStatus 1 and messageCount 2 first paints the must-do
        // images, then the rejected look. If this report's tracker says UPLOADING, the greyCar
        // uploading look wins in the end. A point with finishedStatus 1 skips the rejection
        // overlay.
        if (finishedStatus == 1) {
            //成功
            carImage.setImageResource(redLightCar);
            pointImage.setImageResource(R.mipmap.ring_car_image_finsh);
            pointText.setText(pointTextStr);
            pointText.setTextColor(Color.parseColor("#5E5E66"));

        } else if (finishedStatus == 2){
            //数据异常
            carImage.setImageResource(yellowCar);
            pointImage.setImageResource(R.mipmap.ring_car_image_tan);
            pointText.setText(pointTextStr + "\n" + "数据异常");
            pointText.setTextColor(Color.parseColor("#5E5E66"));
        } else if (pointStatus == 0) {
            //不必点
            carImage.setImageResource(greyCar);
            pointImage.setImageResource(greyPoint);
            pointText.setText(pointTextStr);
            pointText.setTextColor(Color.parseColor("#5E5E66"));
        } else if (pointStatus == 1){
            //必点
            carImage.setImageResource(redCar);
            pointImage.setImageResource(redPoint);
            pointText.setText(pointTextStr);
            pointText.setTextColor(Color.parseColor("#000000"));
        }


        // A finished point ignores its message count. Any other point with at least one message is
        // shown as rejected, whatever its pointStatus.
        if (messageCount > 0 && finishedStatus != 1) {
            carImage.setImageResource(yellowCar);
            pointImage.setImageResource(R.mipmap.ring_car_image_tan);
            pointText.setText(pointTextStr + "\n" + "被驳回");
            pointText.setTextColor(Color.parseColor("#5E5E66"));
        }

        // Upload state applies only when the tracker belongs to this report. SUCCESS and EMPTY
        // leave the look painted above.
        if (statusReportCode.equals(reportCode)) {
            if (uploadStatus == UploadStatus.UPLOADING) {
                carImage.setImageResource(greyCar);
                pointImage.setImageResource(greyPoint);
                pointText.setText(pointTextStr + "\n" + "上传中");
                pointText.setTextColor(Color.parseColor("#5E5E66"));
            } else if (uploadStatus == UploadStatus.FAIL) {
                carImage.setImageResource(yellowCar);
                pointImage.setImageResource(R.mipmap.ring_car_image_tan);
                pointText.setText(pointTextStr + "\n" + "上传失败");
                pointText.setTextColor(Color.parseColor("#5E5E66"));
            }
        }

    }

    /**
     * Overlays live upload state from the upload singletons onto the status texts: process and car
     * photos, trace photos and the video, and only for entries with this report code. Only
     * UPLOADING and FAIL repaint; other states keep the text painted from the data. It runs after
     * each load and on every resume, so uploads that are still running show up when the page
     * returns.
     */
    private void changeStatus() {
        List<ProcessPhotoBean.ProcessData> uploadProcessData = UploadImageUtil.getInstance().getUploadProcessData();
        if (uploadProcessData != null && uploadProcessData.size() > 0) {
            for (ProcessPhotoBean.ProcessData bean : uploadProcessData) {
                if (bean.getReportCode().equals(reportCode)) {
                    // One shared list holds both process and car photo uploads, told apart by page
                    // type.
                    if ("process_photo".equals(bean.getPageType())) {
                        if (UploadStatus.UPLOADING.equals(bean.getStatus())) {
                            process_photo_status.setText("上传中");
                            process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        } else if (UploadStatus.FAIL.equals(bean.getStatus())) {
                            process_photo_status.setText("上传失败");
                            process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        }

                    } else if ("car_photo".equals(bean.getPageType())) {
                        if (UploadStatus.UPLOADING.equals(bean.getStatus())) {
                            car_photo_status.setText("上传中");
                            car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        } else if (UploadStatus.FAIL.equals(bean.getStatus())) {
                            car_photo_status.setText("上传失败");
                            car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        }
                    }
                }
            }
        }


        List<TracePhotoBean.TraceData> traceProcessData = TraceUploadImageUtil.getInstance().getUploadProcessData();
        if (traceProcessData != null && traceProcessData.size() > 0) {
            for (TracePhotoBean.TraceData bean : traceProcessData) {
                if (bean.getReportCode().equals(reportCode)) {
                    if (UploadStatus.UPLOADING.equals(bean.getStatus())) {
                        trace_photo_status.setText("上传中");
                        trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    } else if (UploadStatus.FAIL.equals(bean.getStatus())) {
                        trace_photo_status.setText("上传失败");
                        trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }
        }

        // The video tracker exposes a single report code and status, so only one video upload is
        // reflected at a time.
        String videoReportCode = UploadVideoUtils.getInstance().getReportCode();
        UploadStatus videoStatus = UploadVideoUtils.getInstance().getBigStatus();
        if (!TextUtils.isEmpty(videoReportCode) && videoStatus != null && videoReportCode.equals(reportCode)) {
            if (UploadStatus.UPLOADING.equals(videoStatus)) {
                new_video_status.setText("上传中");
                new_video_status.setTextColor(Color.parseColor("#FF5833"));
            } else if (UploadStatus.FAIL.equals(videoStatus)) {
                new_video_status.setText("上传失败");
                new_video_status.setTextColor(Color.parseColor("#FF5833"));
            }
        }


    }

    /**
     * Serialises the whole bean with Gson under TWO_PHOTO_CHECK_DRAFT_KEY followed by the report
     * code. initUi reads it back only for vType 1 or 4. A null bean writes nothing and leaves any
     * older draft in place.
     */
    private void saveSdDraft(SocialDetectionPhotoBean sdBean) {
        if (sdBean == null) {
            return;
        }
        Gson sdGson = new Gson();
        String sdDdraftData = sdGson.toJson(sdBean);
        SharedPrefersUtils.putValue(this, Constants.TWO_PHOTO_CHECK_DRAFT_KEY + reportCode, sdDdraftData);
    }

    private String getSdDraft() {
        // Returns "" when no draft is stored, which initUi treats as having no draft.
        return SharedPrefersUtils.getValue(this, Constants.TWO_PHOTO_CHECK_DRAFT_KEY + reportCode, "");
    }


    /**
     * Switches to the no-data layout, whose tap calls initUi again, and shows the presenter's
     * message.
     */
    @Override
    public void getInitCloudDetectionConfigFailure(String msg) {
        have_data_layout.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        DialogUtils.showToast(this, msg);
    }

    @Override
    public void saveCloudPhotoInfoSuccess(Object bean) {
        // 501: the paint film check has changed; let the user continue or review it
        NewBaseBean bean1 = (NewBaseBean) bean;
        // Code 501 does not complete the report. Its dialog either resends a final save, passing
        // its button label as goOn, or opens film detection with the current switches. Any other
        // result completes the report.
        if (bean1 != null && "501".equals(bean1.getCode())) {
            DialogUtilsNew.secondAllFilmCloseDialog(this,"\u6f06\u819c\u68c0\u6d4b\u53d8\u66f4", getString(R.string.second_film_dialog_text), false, "\u7ee7\u7eed\u63d0\u4ea4",
                    "\u67e5\u770b\u6f06\u819c", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            setSubmitBean(0,"\u7ee7\u7eed\u63d0\u4ea4",false);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            FilmDetectionActivity.startIntentFilmDetectionActivity(SocialDetectionEntryPhotoActivity.this, paintAllCheck, reportCode, vType,isEnableFirstFilmImport);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("isSubmit", "yes");
            map.put("reportCode", reportCode);
            map.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SUBMIT", map);
            // Set before finish, so the onPause that follows does not write the local draft back
            // after it is cleared.
            isBigSubmitTrue = true;
            // Overwrites the main draft with "", so the next visit for this report finds no draft.
            SharedPrefersUtils.putValue(SocialDetectionEntryPhotoActivity.this, Constants.TWO_PHOTO_CHECK_DRAFT_KEY + reportCode, "");
            //clear below local data
            UploadImageUtil.getInstance().getUploadProcessData().clear();
            AccentUploadUtils.getInstance().getUploadDatasList().clear();
            AppearanceUploadUtils.getInstance().getUploadDatasList().clear();
            InteriorUploadUtils.getInstance().getUploadDatasList().clear();
            RingCarUploadUtils.getInstance().getUploadDataList().clear();
            clearPartDraft();

            Toast.makeText(SocialDetectionEntryPhotoActivity.this, "\u63d0\u4ea4\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
            Map<String, Object> returnMap = new HashMap<>();
            returnMap.put("backVaule", "two_success");
            // Returns two_success to whoever opened the page with this requestCode.
            Router.invokeCallback(requestCode, returnMap);
            SocialDetectionEntryPhotoActivity.this.finish();
            // Runs after this page's finish and closes any SocialDetectionEntryActivity still on
            // the stack.
            startDetectionLvPage();
        }
    }

    @Override
    public void saveCloudPhotoInfoFailure(String msg) {
        // A failed final save only logs and shows the message. The drafts and upload state stay
        // intact for a retry.
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("isSubmit","no");
        map.put("reportCode",reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SUBMIT", map);
        DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this,msg);
    }

    @Override
    public void saveCloudPhotoDraftInfoSuccess(Object bean) {
        // Logs the draft save, then branches on whereDraft. The back sources finish and post
        // TEMP_PRODUCE_REFRESH, and pause_back does nothing. click_submit_btn either handles code
        // 501 the way the final save does, but resends as a draft, or opens the preview. An empty
        // whereDraft only toasts.
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("isSubmit", "yes");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SAVE", map);
        if ("back".equals(whereDraft)) {
            finish();
            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
            RxBus2.get().post(event);
        } else if ("phone_back".equals(whereDraft)) {
            finish();
            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
            RxBus2.get().post(event);
        } else if ("pause_back".equals(whereDraft)) {
            // saved while going to the background: nothing more to do
        } else if ("click_submit_btn".equals(whereDraft)) {
            // 501: the paint film check has changed; let the user continue or review it
            NewBaseBean bean1 = (NewBaseBean) bean;
            if (bean1 != null && "501".equals(bean1.getCode())) {

                DialogUtilsNew.secondAllFilmCloseDialog(this,"\u6f06\u819c\u68c0\u6d4b\u53d8\u66f4", getString(R.string.second_film_dialog_text), false, "\u7ee7\u7eed\u63d0\u4ea4",
                        "\u67e5\u770b\u6f06\u819c", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                setSubmitBean(1,"\u7ee7\u7eed\u63d0\u4ea4",false);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                FilmDetectionActivity.startIntentFilmDetectionActivity(SocialDetectionEntryPhotoActivity.this, paintAllCheck, reportCode, vType,isEnableFirstFilmImport);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
            } else {
                // The preview URL is previewUrl + ?reportCode=<code>&token=<encoded token>. The
                // code adds its own ?, so previewUrl is expected to carry no query. Example:
                // report R1 and token "a b" give ...?reportCode=R1&token=a+b, because URLEncoder
                // turns a space into +.
                if(photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().needPreview()&&!TextUtils.isEmpty(photoBean.getData().getPreviewUrl())){
                   try{
                       String url=photoBean.getData().getPreviewUrl()+"?reportCode="+reportCode+"&token=";
                       String token =SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", "");
                       token=token.isEmpty()?"":URLEncoder.encode(token,"utf-8");
                       url=url+token;
                       String light="";
                       // light and remark use the same derivation as jumpOther and jumpAppearance.
                       // When several entries match, the last M_Other_Photo value wins, and remark
                       // is the first appearance point's code.
                       if( photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().getFunctions()!=null&&photoBean.getData().getFunctions().size()!=0) {
                           for(int i=0;i< photoBean.getData().getFunctions().size();i++){
                               if(photoBean.getData().getFunctions().get(i).getFunctionCode().equals("M_Other_Photo")){
                                   light=""+photoBean.getData().getFunctions().get(i).getFunctionValue();
                               }
                           }
                       }
                       String remark="";
                       if( photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().getAppearancePointInfos()!=null&&photoBean.getData().getAppearancePointInfos().size()!=0) {
                           remark= photoBean.getData().getAppearancePointInfos().get(0).getPointCode();
                       }
                       // The rejection remark is passed here raw, without the prefix that the
                       // rejectRemark field carries. A null rejectInfo gives "".
                       previewFragment=new PreviewFragment(url, reportCode,vType,paintAllCheck,aroundPaintCheck,fortyFivePhotoAnalyse,dashBoardPhotoAnalyse,photoBean.getData().getRejectInfo()!=null?photoBean.getData().getRejectInfo().getRejectRemark():"",light,remark,photoBean.getData().getAroundMixed(),isEnableFirstFilmImport);
                       // Shown through the support fragment manager, while initDefectfragment uses
                       // the framework one.
                       previewFragment.show(getSupportFragmentManager(), "PreviewFragment");
                   }catch (Exception e){

                   }
                }
            }
        }else {
            DialogUtils.showToast(this,"\u4fdd\u5b58\u8349\u7a3f\u6210\u529f!");
        }
    }

    @Override
    public void saveCloudPhotoDraftInfoFailuer(String msg) {
        // Logs the failed draft. "back" asks for confirmation in a dialog, and confirming closes
        // with a slide animation and posts the refresh event. "phone_back" closes and posts the
        // refresh regardless. "pause_back" only logs, and any other source shows the message.
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("isSubmit","no");
        map.put("reportCode",reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SAVE", map);
        if ("back".equals(whereDraft)) {
            DialogUtils.showNoTitleDialog(this, "\u4fdd\u5b58\u8349\u7a3f\u5931\u8d25\uff0c\u9000\u51fa\u9875\u9762\u6570\u636e\u4e22\u5931\uff0c\n\u786e\u5b9a\u9000\u51fa\u5417\uff1f",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
                            RxBus2.get().post(event);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
            );
        } else if ("phone_back".equals(whereDraft)) {
            // The hardware back key closes the page even when the draft failed, unlike the toolbar
            // back path.
            finish();
            RingCarEvent event = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
            RxBus2.get().post(event);
            Log.e("==\u7b2c\u4e8c\u6b65\u7269\u7406back==","yes");
        } else if ("pause_back".equals(whereDraft)) {
            Log.e("==\u9000\u5230\u540e\u53f0==","yes");
        } else {
            DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this,msg);
        }
    }

    /**
     * Closes the detection entry pages still on the activity stack.
     */
    private void startDetectionLvPage() {
        // Walks the application's activity stack by index and finishes only the
        // SocialDetectionEntryActivity instances. Every other page stays open.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int x = 0; x < activityStack.size(); x++) {
                FragmentActivity activity = (FragmentActivity) activityStack.get(x);
                if (activity instanceof SocialDetectionEntryActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Must run before data is painted. setCarConditionLabelLists skips all layout work while this
     * list is null.
     */
    private void initCarConditionLabel() {
        mCarConditionLabelBeanLists = new ArrayList<>();
    }

    /**
     * Replaces the car condition labels and lays them out; tapping a label opens the condition choice page.
     *
     * @param mCarConditionLabelBeanList the new labels
     */
    private void setCarConditionLabelLists(List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanList) {
        // Copies the labels into the field list instead of keeping the argument. The event handler
        // stores the argument separately in photoBean. Every label tap opens the condition choice
        // page when a report code exists, whichever label was tapped.
        if (mCarConditionLabelBeanLists != null && mCarConditionLabelBeanLists.size() > 0) {
            mCarConditionLabelBeanLists.clear();
        }
        if (mCarConditionLabelBeanLists != null) {
            mCarConditionLabelBeanLists.addAll(mCarConditionLabelBeanList);
            UILayoutUtils.getInstance().automaticFitText(SocialDetectionEntryPhotoActivity.this, new_car_condition_label_ll, mCarConditionLabelBeanLists, R.drawable.check_conflict_tips_selected_bg,
                    Color.parseColor("#1A1A1A"), new UILayoutUtils.CallBackLableOnClickListener() {
                        @Override
                        public void labelOnClickListener(View view, int position) {
                            if (isEmptyReportCode()){
                                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(SocialDetectionEntryPhotoActivity.this, reportCode);
                            }
                        }
                    });
        }
    }

    /**
     * Selects the fast grading tags that are set in the report data.
     */
    private void updateFastGradingGrid() {
        // Checks four tag names. For each one whose tagValue is 1, it selects a grid position from
        // 0 to 3 and appends the name to fastGradingIdList. It assumes the grid built from
        // DataUtil lists these tags at those positions in this order. Names are appended without a
        // duplicate check.
        if (fastGradingAdapter != null && photoBean != null && photoBean.getData().getFastGrades() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades = photoBean.getData().getFastGrades();
            for (int i = 0; i < fastGrades.size(); i++) {
                if (fastGrades.get(i).getTagName().equals("\u6b63\u5e38") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(0);
                    fastGradingIdList.add("\u6b63\u5e38");
                } else if (fastGrades.get(i).getTagName().equals("\u91cd\u5927\u4e8b\u6545") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(1);
                    fastGradingIdList.add("\u91cd\u5927\u4e8b\u6545");
                } else if (fastGrades.get(i).getTagName().equals("\u6ce1\u6c34") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(2);
                    fastGradingIdList.add("\u6ce1\u6c34");
                } else if (fastGrades.get(i).getTagName().equals("\u706b\u70e7") && fastGrades.get(i).getTagValue() == 1) {
                    fastGradingAdapter.setSelection(3);
                    fastGradingIdList.add("\u706b\u70e7");
                }
            }
        }
    }

    /**
     * Stores the ECU data once the ECU step has finished.
     *
     * @param event
     */
    @Subscribe
    public void onBasicCheckEvent(BasicCheckEvent event) {
        // photoBean must be loaded when this event arrives. The new code goes into photoBean, so
        // drafts and the final save carry it, and initEcu then repaints from photoBean.
        if(event!=null&&event.getId()!=null&&event.getId() == FlagBase.ECU_FINISHED_FLAG) {
            ecuData=event.getEcuData();
            photoBean.getData().setEcuData(ecuData);
            initEcu();
        }
    }

    /**
     * Handles label updates, submit requests, preview reloads and jumps to the single steps.
     *
     * @param event
     */
    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent event) {
        // Dispatches on the event id. The label id either lays out the new labels and stores them
        // in photoBean, or, for an empty list, removes the label views and clears the stored
        // labels; both branches push the label flag to photoBean. 50005 submits, 10066 reloads a
        // showing preview, and 50006 to 50020 and 50027 reopen a single step with fromPreview
        // true.
        if (event != null && event.getId() != null && event.getId() == FlagBase.CHECK_CAR_CONDITION_TABS) {
            ArrayList<GetConflictReportLableResponse.DataBean> carConditionTabsList = event.getCarConditionTabsList();
            if (carConditionTabsList != null && carConditionTabsList.size() > 0) {
                setCarConditionLabelLists(carConditionTabsList);
                photoBean.getData().setLabels(carConditionTabsList);
                SocialDetectionPhotoUiUtils.setUpdateCarConditionLabel(photoBean, true);
                }else {
                    new_car_condition_label_ll.removeAllViews();
                    new_car_condition_label_ll.setVisibility(View.GONE);
                    if (photoBean.getData().getLabels() != null) {
                        photoBean.getData().getLabels().clear();
                    }
                    SocialDetectionPhotoUiUtils.setUpdateCarConditionLabel(photoBean, false);
                }
        } else if (event != null && event.getId() != null && event.getId() == 50005) {
            // Same request as goSubmit's direct path, but without running goCheckAllUI or
            // refreshing the point data first.
            setSubmitBean(0, "", true);
        } else if (event != null && event.getId() != null && event.getId() == 50006) {
            jumpRingCarUseLeftPhoto(true);
        } else if (event != null && event.getId() != null && event.getId() == 10066) {
            if (previewFragment != null && previewFragment.isAdded()) {
                previewFragment.reload();
            }
        }  else if (event != null && event.getId() != null && event.getId() == 50007) {
            jumpCarPhotoInfo(true);
        } else if (event != null && event.getId() != null && event.getId() == 50027) {
            jumpCarPhotoInfoFirst(true);
        } else if (event != null && event.getId() != null && event.getId() == 50008) {
            jumpConfigurationAndFaultSelection(true);
        } else if (event != null && event.getId() != null && event.getId() == 50009) {
            jumpECU(true);
        } else if (event != null && event.getId() != null && event.getId() == 50010) {
            jumpProcessPhoto(true);
        } else if (event != null && event.getId() != null && event.getId() == 50011) {
            jumpCarPhoto(true);
        } else if (event != null && event.getId() != null && event.getId() == 50012) {
            jumpVideo(true);
        } else if (event != null && event.getId() != null && event.getId() == 50013) {
            jumpOther(true);
        } else if (event != null && event.getId() != null && event.getId() == 50014) {
            jumpPower(true);
        } else if (event != null && event.getId() != null && event.getId() == 50015) {
            jumpWaterCheck(true);
        } else if (event != null && event.getId() != null && event.getId() == 50016) {
            jumpFireCheck(true);
        } else if (event != null && event.getId() != null && event.getId() == 50017) {
            jumpDefecter(true);
        } else if (event != null && event.getId() != null && event.getId() == 50018) {
            jumpAppearance(true);
        } else if (event != null && event.getId() != null && event.getId() == 50019) {
            jumpInterior(true);
        } else if (event != null && event.getId() != null && event.getId() == 50020) {
            jumpFilm(true);
        }
    }

    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent event) {
        // For the process, car, trace and video ids, the child's upload status becomes the text:
        // EMPTY and WAIT ask for input, UPLOADING and FAIL show their state, and SUCCESS shows
        // added. Only SUCCESS marks the section finished in photoBean. The car info,
        // configure-fault and film ids take isFinished from the event, but always paint the same
        // done text.
        if (event.getId().equals(FlagBase.PROCESS_PHOTO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    process_photo_status.setText("请添加");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case UPLOADING:
                    process_photo_status.setText("上传中");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case FAIL:
                    process_photo_status.setText("上传失败");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case SUCCESS:
                    process_photo_status.setText("已添加");
                    process_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isProcessPhotoFinished = true;
                    break;
            }
            // Runs after the switch, so photoBean always receives the flag that matches the text
            // just painted.
            SocialDetectionPhotoUiUtils.setUpdateProcessPhoto(photoBean, isProcessPhotoFinished);
        } else if (event.getId().equals(FlagBase.CAR_PHOTO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    car_photo_status.setText("请添加");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case UPLOADING:
                    car_photo_status.setText("上传中");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case FAIL:
                    car_photo_status.setText("上传失败");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case SUCCESS:
                    car_photo_status.setText("已添加");
                    car_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isCarPhotoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateCarPhoto(photoBean, isCarPhotoFinished);
        } else if (event.getId().equals(FlagBase.TRACE_PHOTO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    trace_photo_status.setText("请添加");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case UPLOADING:
                    trace_photo_status.setText("上传中");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case FAIL:
                    trace_photo_status.setText("上传失败");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case SUCCESS:
                    trace_photo_status.setText("已添加");
                    trace_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isTracePhotoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateTracePhoto(photoBean, isTracePhotoFinished);
        } else if (event.getId().equals(FlagBase.CAR_INFO_FINISHED_FLAG)) {
            boolean finished = event.isFinished();
            car_photo_info_status.setText("已选择");
            car_photo_info_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateCarPhotoInfo(photoBean, finished);
        } else if (event.getId().equals(FlagBase.NEW_VIDEO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    new_video_status.setText("请添加");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case UPLOADING:
                    new_video_status.setText("上传中");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case FAIL:
                    new_video_status.setText("上传失败");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case SUCCESS:
                    new_video_status.setText("已添加");
                    new_video_status.setTextColor(Color.parseColor("#5E5E66"));
                    isNewVideoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateNewVideo(photoBean, isNewVideoFinished);
        } else if (event.getId().equals(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG)) {
            isConfigureFaultFinished = event.isFinished();
            configure_fault_status.setText("已选择");
            configure_fault_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateConfigureFault(photoBean, isConfigureFaultFinished);
        } else if (event.getId().equals(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG)) {
            isConfigureFaultFinished = false;
            configure_fault_status.setText("请检测");
            configure_fault_status.setTextColor(Color.parseColor("#FF5833"));
            SocialDetectionPhotoUiUtils.setUpdateConfigureFault(photoBean, isConfigureFaultFinished);
        } else if (event.getId().equals(FlagBase.FILM_FINISHED_FLAG)) {
            isFilmFinished = event.isFinished();
            film_status.setText("已检测");
            film_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateFilm(photoBean, isFilmFinished);
        }
    }

    @Subscribe
    public void onRingCarListBigStatusEvent(RingCarListBigStatusEvent event) {
        // Same seven-point guard as initRingCarUi. Next-point sets the named point's pointStatus
        // from the event, which locks or unlocks it for ringCarIntent. Point-finished maps SUCCESS
        // to finishedStatus 1 and FAIL to 0 and ignores other statuses. Finished-edit resets one
        // point to 0, only for vType 1 or 4. Every case then repaints.
        if (photoBean == null || photoBean.getData() == null || photoBean.getData().getAroundPointInfos() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        if(photoBean.getData().getAroundPointInfos().size()<7){
            return;
        }
        if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_NEXT_POINT_EVENT) {
            String pointCode =event.getPointCode();
            int status = event.getStatus();
            for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
                if (pointCode.equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//配置点位
                    photoBean.getData().getAroundPointInfos().get(i).setPointStatus(status);
                }
            }
            initRingCarUi();
        } else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EVENT) {
            String pointCode =event.getPointCode();
            UploadStatus uploadStatus= event.getUploadStatus();
            for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
                if (pointCode.equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//配置点位
                    if (uploadStatus == UploadStatus.SUCCESS) {
                        photoBean.getData().getAroundPointInfos().get(i).setFinishedStatus(1);
                    } else if (uploadStatus == UploadStatus.FAIL) {
                        photoBean.getData().getAroundPointInfos().get(i).setFinishedStatus(0);
                    }
                }
            }
            initRingCarUi();
        } else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                int pointPosition =event.getPointPosition();
                // Uses a list position instead of a point code, so the sender's index must match
                // the around point list order.
                photoBean.getData().getAroundPointInfos().get(pointPosition).setFinishedStatus(0);
                initRingCarUi();
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Repaints the ring points and upload overlays each time the page returns to the front, so
        // changes made while it was hidden become visible.
        initRingCarUi();
        changeStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //清除分散式照片草稿
    private void clearPartDraft() {
        //分散照片3个
        SharedPrefersUtils.putValue(this, "process_photo/" + reportCode, "");
        // Three part-draft keys are built from a page name, a slash and the report code. The check
        // drafts below use their Constants key followed by the report code.
        SharedPrefersUtils.putValue(this, "car_photo/" + reportCode, "");
        SharedPrefersUtils.putValue(this, "new_video_detection/" + reportCode, "");

        //其他项目
        // 事故
        SharedPrefersUtils.putValue(this, Constants.ACCIDENT_CHECK_DRAFT_KEY + reportCode, "");
        // 外观
        SharedPrefersUtils.putValue(this, Constants.APPEARANCE_CHECK_DRAFT_KEY + reportCode, "");
        // 内装
        SharedPrefersUtils.putValue(this, Constants.INTERIOR_CHECK_DRAFT_KEY + reportCode, "");
        // 环车
        MMKVUtils.remove(Constants.RING_CAR_CHECK_DRAFT_KEY + reportCode);
        // 火烧
        SharedPrefersUtils.putValue(this, Constants.FIRE_CHECK_DRAFT_KEY + reportCode, "");
        // 泡水
        SharedPrefersUtils.putValue(this, Constants.WATER_CHECK_DRAFT_KEY + reportCode, "");
        // 强制进电
        SharedPrefersUtils.putValue(this, Constants.POWER_CHECK_DRAFT_KEY + reportCode, "");
        // 其他
        SharedPrefersUtils.putValue(this, Constants.OTHER_CHECK_DRAFT_KEY + reportCode, "");
    }

    /**
     * 监听back按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles the hardware back key on key down only. It mirrors onClickToolbarLeft, with
        // whereDraft set to phone_back. The key is still passed to super.dispatchKeyEvent, so the
        // activity's default back handling also runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> pointParams = new HashMap<>();
                pointParams.put("back", "phone_back");
                pointParams.put("reportCode", reportCode);
                pointParams.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_BACK", pointParams);
                whereDraft = "phone_back";
                if (photoBean != null && !TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean,
                            defect_info_work_remarks_edit.getText().toString(), defect_info_process_remarks_edit.getText().toString(), defect_info_other_remarks_edit.getText().toString(), i_need_urgent_checkbox);
                    // The server draft is sent first, then the local copy is written. On success
                    // the page closes in the draft callback.
                    setSubmitBean(1,"", false);
                    saveSdDraft(photoBean);
                } else {
                    finish();
                    RingCarEvent addMarkerEvent = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
                    RxBus2.get().post(addMarkerEvent);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For vType 1, 4 or 5, writes the local draft whenever the page leaves the foreground,
        // including when a child step opens, until a final submit succeeds. No server save is sent
        // here. whereDraft becomes pause_back and stays so until the next save source sets it.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5")) && !isBigSubmitTrue) {
            whereDraft = "pause_back";
            if (photoBean != null ) {
                SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean,
                        defect_info_work_remarks_edit.getText().toString(), defect_info_process_remarks_edit.getText().toString(), defect_info_other_remarks_edit.getText().toString(), i_need_urgent_checkbox);
                saveSdDraft(photoBean);
            }
        }
    }

    /**
     * These getters hand bound views to code outside the activity. Each returns null until
     * ButterKnife.bind has run in onCreate.
     */
    public LinearLayout getProcess_photo_layout() {
        return process_photo_layout;
    }

    public LinearLayout getCar_photo_layout() {
        return car_photo_layout;
    }

    public LinearLayout getNew_video_layout() {
        return new_video_layout;
    }

    public LinearLayout getHardware_detection_layout() {
        return hardware_detection_layout;
    }

    public LinearLayout getCar_data_search_layout() {
        return car_data_search_layout;
    }

    public LinearLayout getEcu_layout() {
        return ecu_layout;
    }

    public LinearLayout getConfigure_fault_layout() {
        return configure_fault_layout;
    }

    public LinearLayout getFilm_layout() {
        return film_layout;
    }

    public LinearLayout getDefect_information_layout() {
        return defect_information_layout;
    }

    public LinearLayout getQuick_grading_layout() {
        return quick_grading_layout;
    }

    public LinearLayout getQuick_choose_car_condition() {
        return quick_choose_car_condition;
    }

    public RelativeLayout getDefect_info_work_remarks_layout() {
        return defect_info_work_remarks_layout;
    }

    public RelativeLayout getDefect_info_process_remarks_layout() {
        return defect_info_process_remarks_layout;
    }

    public RelativeLayout getDefect_info_other_remarks_layout() {
        return defect_info_other_remarks_layout;
    }

    public RelativeLayout getCar_remarks_layout() {
        return car_remarks_layout;
    }

    public LinearLayout getI_need_urgent_layout() {
        return i_need_urgent_layout;
    }

    public LinearLayout getMaintenance_layout() {
        return maintenance_layout;
    }

    public LinearLayout getInsurance_layout() {
        return insurance_layout;
    }

    public LinearLayout getTransfer_table_layout() {
        return transfer_table_layout;
    }

    public FrameLayout getDefect_detection_others_framelayout() {
        return defect_detection_others_framelayout;
    }

    public TextView getDefect_info_car_condition_remarks_title() {
        return defect_info_car_condition_remarks_title;
    }

    public TextView getDefect_info_other_remarks_title() {
        return defect_info_other_remarks_title;
    }

    public TextView getProcess_photo_status() {
        return process_photo_status;
    }

    public TextView getNew_video_status() {
        return new_video_status;
    }

    public TextView getCar_photo_status() {
        return car_photo_status;
    }

    public TextView getConfigure_fault_status() {
        return configure_fault_status;
    }

    public TextView getFilm_status() {
        return film_status;
    }

    public LinearLayout getRing_car_layout() {
        return ring_car_layout;
    }

    public LinearLayout getTrace_photo_layout() {
        return trace_photo_layout;
    }

    public LinearLayout getCar_photo_info_layout() {
        return car_photo_info_layout;
    }

    public TextView getTrace_photo_status() {
        return trace_photo_status;
    }

    public TextView getCar_photo_info_status() {
        return car_photo_info_status;
    }

    public LinearLayout getZqy_layout() {
        return zqy_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks hasRegistered before unregistering, then asks GlideUtils to clear its cache for
        // this context.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        GlideUtils.getInstance().clearCache(this);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This override and the lifecycle overrides below only wrap the default behaviour with
        // instrumentation calls. Each one still calls its super method.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
