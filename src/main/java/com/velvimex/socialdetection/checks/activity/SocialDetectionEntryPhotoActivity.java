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

/**
 * Activity that shows the sections of one detection report with their status and opens each
 * section's screen. Every jump method passes the report code and a fromPreview flag so the target
 * screen knows where it was opened from.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter>
        implements SocialDetectionPhotoContract.View {

    @BindView(R2.id.defect_detection_others_framelayout)
    FrameLayout defect_detection_others_framelayout;
    @BindView(R2.id.zqy_status)
    TextView zqy_status;
    /**
     * Bound by a literal id instead of an R2 constant. It must equal the generated id of this view
     * in the layout.
     */
    @BindView(3918)
    LinearLayout zqy_layout;
    /**
     * 拍摄视频
     */
    @BindView(R2.id.new_video_status)
    TextView new_video_status;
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
    @BindView(R2.id.trace_photo_status)
    TextView trace_photo_status;
    @BindView(R2.id.car_photo_info_status)
    TextView car_photo_info_status;

    //电驱故障电池底盘信息状态
    @BindView(R2.id.configure_fault_status)
    TextView configure_fault_status;
    @BindView(R2.id.film_status)
    TextView film_status;
    //电驱故障电池底盘layout
    @BindView(R2.id.configure_fault_layout)
    LinearLayout configure_fault_layout;

    // ECU
    @BindView(3906)
    LinearLayout ecu_layout;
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
    @BindView(R2.id.process_photo_layout)
    LinearLayout process_photo_layout;
    @BindView(R2.id.trace_photo_layout)
    LinearLayout trace_photo_layout;
    /**
     * 信息照片布局
     */
    @BindView(R2.id.car_photo_info_layout)
    LinearLayout car_photo_info_layout;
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
    @BindView(R2.id.defect_information_layout)
    LinearLayout defect_information_layout;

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
    @BindView(R2.id.photo_top_reject_message_layout)
    RelativeLayout photo_top_reject_message_layout;
    @BindView(R2.id.photo_top_reject_remark)
    TextView photo_top_reject_remark;
    @BindView(R2.id.photo_top_reject_suggest)
    TextView photo_top_reject_suggest;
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
    @BindView(R2.id.defect_info_teach_video)
    LinearLayout defect_info_teach_video;

    // 保养
    @BindView(R2.id.maintenance_layout)
    LinearLayout maintenance_layout;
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

    private DataUtil mDataUtil;
    /**
     * 检测单报告号
     */
    private String reportCode;
    private String vType;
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
    private PreviewFragment previewFragment;
    private ProcessPhotoSubmitBean teachVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the whole of onCreate. New setup belongs
        // between them.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Views must be bound before the listener and init steps below, which use the bound
        // fields.
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        setlistener();
        initFastGradingGrid();
        initCarConditionLabel();
        initMaintenanceStatus();
        initUi();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private int requestCode;

    /**
     * 判断子模块保存状态的
     */
    private boolean isProcessPhotoFinished = false;
    private boolean isCarPhotoFinished = false;
    private boolean isTracePhotoFinished = false;
    private boolean isNewVideoFinished = false;
    private boolean isConfigureFaultFinished = false;
    private boolean isFilmFinished = false;

    private String ecuData;
    private String whereDraft = "";

    // 是否是保存到草稿按钮进来的
    private boolean isBigSubmitTrue = false;
    //标签的list
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;

    private String urgentDesc;
    /**
     * A boxed Integer starting at 0. Unboxing it cannot throw unless null is assigned later.
     */
    private Integer urgentCount = 0;
    // 保存最新信息的全局变量
    private SocialDetectionPhotoBean photoBean;
    /**
     * Passed unchanged to the car photo screen in jumpCarPhoto.
     */
    private boolean fortyFivePhotoAnalyse = false;
    private boolean dashBoardPhotoAnalyse = false;
    // 是否应该跳到环车（整车覆膜）
    private boolean paintAllCheck = false;
    // 是否应该跳到环车（局部覆膜）
    private boolean aroundPaintCheck = false;

    // 保养 保险 过户表的相关字段
    private TransferTableStatusBean batteryOfflineStatusBean;//电池离线
    private MaintenanceStatusBean maintenanceStatusBean;
    private InsuranceStatusBean insuranceStatusBean;
    private TransferTableStatusBean transferTableStatusBean;

    /**
     * Sent as filmFirstFlag by both jumpFilm and jumpRingCarUseLeftPhoto.
     */
    private int isEnableFirstFilmImport;

    private void initMaintenanceStatus() {
        // Every status request needs a report code. With none, the maintenance, insurance,
        // transfer table, zqy and teach video requests are all skipped. reportCode is read from
        // the intent in init(), so this must run after it.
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
        vType = getIntent().getStringExtra("vType");
        reportCode = getIntent().getStringExtra("mReportCode");
        // Defaults to 0 when the intent carries no requestCode.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // vType "1", "4" and "5" open as a new report with the save-to-draft action. Any other
        // value, including null, opens as an update with that action hidden.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            setRightViewStatus(true);
            setToobarRightText("保存到草稿");
            setToolBarTitle("新建检测单");
        } else {
            setRightViewStatus(false);
            setToolBarTitle("更新检测单");
        }
        mDataUtil = DataUtil.getInstance();
        voiceUtils = new VoiceUtils(this);
        voiceUtils.initSpeech();
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("dn", SIMCardInfoUtils.getVendor());
        map.put("pm", SIMCardInfoUtils.getPhoneModel());
        // Logs this entry with the report code, app code, device vendor and model. reportCode may
        // be null at this point and is logged as it is.
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_ENTRY", map);
    }

    /**
     * 报告号为空时提示并返回false，否则返回true
     */
    private boolean isEmptyReportCode() {
        if (TextUtils.isEmpty(reportCode)) {
            Toast.makeText(SocialDetectionEntryPhotoActivity.this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void initUi() {
        // Without a report code, a toast is shown and neither the draft nor the server
        // configuration is loaded.
        if (!isEmptyReportCode()) return;
        String socialDetectionSdDraft = getSdDraft();
        // Camera rotation is reset to "0" on every entry, before any draft is read, so a rotation
        // saved earlier never carries over into this report.
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "social_detection_cameraRotation", "0");
        // 当前有草稿
        if (!TextUtils.isEmpty(socialDetectionSdDraft) && socialDetectionSdDraft != null && !socialDetectionSdDraft.equals("null")) {
            // Only vType "1" and "4" restore the local draft. vType "5" also gets the new-report
            // toolbar in init(), but it always reloads the configuration, even when a draft
            // exists.
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                photoBean = new Gson().fromJson(socialDetectionSdDraft, SocialDetectionPhotoBean.class);
                setInitDataToUi();
            } else {
                // With no presenter, nothing is loaded on this path.
                if (presenter != null)
                    presenter.getInitCloudDetectionConfigPresenter(SocialDetectionEntryPhotoActivity.this, reportCode);
            }

        } else {
            if (presenter != null)
                presenter.getInitCloudDetectionConfigPresenter(SocialDetectionEntryPhotoActivity.this, reportCode);
        }
    }


    private void initDefectfragment() {
        DefectInSocialDetectphotosentryFragment defectInSocialDetectphotosentryFragment = new DefectInSocialDetectphotosentryFragment();
        // The fragment's fields are set directly before the transaction. Reassigning photoBean or
        // rejectRemark in this activity later does not update the references the fragment holds.
        defectInSocialDetectphotosentryFragment.photoBean = photoBean;
        defectInSocialDetectphotosentryFragment.reportcode = reportCode;
        defectInSocialDetectphotosentryFragment.type = vType;
        defectInSocialDetectphotosentryFragment.rejectRemark = rejectRemark;
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.defect_detection_others_framelayout, defectInSocialDetectphotosentryFragment, "");
        // commit() is asynchronous, so the fragment is not yet attached when this method returns.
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
        String otherIsMust = "";
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null &&
                photoBean.getData().getFunctions().size() != 0) {
            for (int i = 0; i < photoBean.getData().getFunctions().size(); i++) {
                // If several functions carry M_Other_Photo, the last one wins. With no match,
                // other_ismust is an empty string.
                if (photoBean.getData().getFunctions().get(i).getFunctionCode().equals("M_Other_Photo")) {
                    otherIsMust = "" + photoBean.getData().getFunctions().get(i).getFunctionValue();
                }
            }
        }
        Bundle bundle = new Bundle();
        // This group of jumps uses lower-case keys ("reportcode", "vtype"). The car photo,
        // process, video, configuration and ECU jumps use camel case. Each key must match what its
        // receiving route reads, so don't unify them on one side only.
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
        // accent_position is always empty from this entry. Only the reject remark is passed as
        // context.
        bundle.putString("accent_position", "");
        bundle.putString("accent_rejectRemark", rejectRemark);
        bundle.putBoolean("fromPreview", isPreview);
        IntentUtil.aRouterIntent(this, "/socialdetection/defect_check", bundle);
    }

    private void jumpAppearance(boolean isPreview) {
        String position = "";
        if (photoBean != null && photoBean.getData() != null &&
                photoBean.getData().getAppearancePointInfos() != null && photoBean.getData().getAppearancePointInfos().size() != 0) {
            // Only the first appearance point's code is passed. With no points, the position is
            // empty.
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
        bundle.putInt("filmFirstFlag", 0);
        bundle.putBoolean("fromPreview", isPreview);
        // This second put uses the same key as the 0 above and replaces it, so the film screen
        // receives isEnableFirstFilmImport.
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
        // interior_position is always empty from this entry.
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
        // photoBean and its data must already be loaded when this is called. They are dereferenced
        // here with no null check.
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
        bundle.putString("uu_id", "");
        // This screen gets the report code under "mReportCode", the same key this activity reads
        // in init(). It also gets an empty uu_id.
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

        Bundle bundle = new Bundle();
        bundle.putBoolean("paintAllCheck", paintAllCheck);
        bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
        bundle.putString("reportCode", reportCode);
        bundle.putString("vType", vType);
        bundle.putString("pointCode", "ALF");
        bundle.putString("pointName", "左前");
        // Same precondition as jumpECU: photoBean and its data must be non-null. The whole
        // around-point list is passed, while the point code and name are fixed to the left-front
        // shot.
        bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
        bundle.putBoolean("fromPreview", isPreview);
        bundle.putInt("filmFirstFlag", isEnableFirstFilmImport);
        IntentUtil.aRouterIntent(this, "/cloudcheck/ring_car_photo", bundle);
    }

}
