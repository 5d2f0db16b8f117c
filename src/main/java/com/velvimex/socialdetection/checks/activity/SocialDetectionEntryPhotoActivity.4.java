package com.velvimex.socialdetection.checks.activity;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.PhotoLabelForAroundEvent;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.SocialDetectionPhotoUiUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the photo entry screen and the view side of SocialDetectionPhotoContract. All of its
 * content is filled from the bean passed to getInitCloudDetectionConfigSuccess.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter> implements SocialDetectionPhotoContract.View {

    @BindView(3402)
    CloudScrollView have_data_layout;
    @BindView(3337)
    RelativeLayout no_data_layout;
    @BindView(4729)
    Button big_submit;
    @BindView(3938)
    CheckBox i_need_urgent_checkbox;
    @BindView(3556)
    TextView defect_info_car_condition_remarks_title;
    @BindView(3572)
    EditText defect_info_work_remarks_edit;
    @BindView(3564)
    EditText defect_info_process_remarks_edit;
    @BindView(3558)
    EditText defect_info_other_remarks_edit;
    @BindView(4634)
    TextView sdk_version;
    @BindView(3907)
    TextView ecu_status;
    @BindView(3905)
    ImageView ecu_status_arrow;
    @BindView(3908)
    LinearLayout ecu_status_icon_layout;
    @BindView(4293)
    RelativeLayout photo_top_reject_message_layout;
    @BindView(4294)
    TextView photo_top_reject_remark;
    @BindView(4295)
    TextView photo_top_reject_suggest;
    private Integer urgentCount = 0;
    private SocialDetectionPhotoBean photoBean;
    private String urgentDesc;
    private String vType;
    private String ecuData;//是否支持ECU自动化检测(0开,1关,2已完成,3新调度,默认值)
    private String rejectRemark;//驳回备注
    private boolean fortyFivePhotoAnalyse = false;//45°组合图分析开关(1打开,0关闭)
    private boolean dashBoardPhotoAnalyse = false;//点火仪表图分析开关(1打开,0关闭)
    private boolean paintAllCheck = false;//全车烤漆检测开关(1打开,0关闭)
    private boolean aroundPaintCheck = false;//四周1区域烤漆检测开关(1打开,0关闭)
    private DataUtil mDataUtil;

    /**
     * --------------------------------------------------------------
     * ---------------------------快捷分级-----------------------------
     * --------------------------------------------------------------
     */

    @BindView(3555)
    BaseGridView quickGradView;
    private MultiSelectBaseAdapter fastGradingAdapter;//快捷分级adapter
    private List<String> fastGradingIdList;//快捷分级id集合
    private int isEnableFirstFilmImport;//一次漆膜导入开关(1打开,0关闭)

    //初始化快捷分级控件
    private void initFastGradingGrid() {
        // Without mDataUtil, neither the id list nor the adapter is created, so both stay null.
        if (mDataUtil == null) {
            return;
        }
        fastGradingIdList = new ArrayList<>();
        ArrayList<HashMap<String, String>> fastGradingList = mDataUtil.getFastGradingList();
        fastGradingAdapter = new MultiSelectBaseAdapter(this, fastGradingList);
        quickGradView.setAdapter(fastGradingAdapter);
        // vType 3, 6 or 7 makes the grid clickable, the same set that isCheckType tests. Any other
        // value, including empty, turns clicks off.
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            fastGradingAdapter.setClickNull(false);
        } else {
            fastGradingAdapter.setClickNull(true);
        }
        fastGradingAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> mlist) {
                // Each click replaces the id list with the adapter's current selection and writes
                // it into photoBean straight away.
                fastGradingIdList = mlist;
                SocialDetectionPhotoUiUtils.setUpdateFastGrades(photoBean, fastGradingIdList);
            }
        }, true);
    }

    /**
     * Returns true only for vType 3, 6 or 7. Null or empty gives false.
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

    @Override
    public void getInitCloudDetectionConfigSuccess(Object response) {
        // The response is cast straight to SocialDetectionPhotoBean. Open states are only adjusted
        // when the bean is non-null, but setInitDataToUi runs in either case.
        photoBean = (SocialDetectionPhotoBean) response;
        if (photoBean != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> aroundPointInfos = photoBean.getData().getAroundPointInfos();
            // Point open rules: the "ALF" point is always opened. For vType 1 or 4, other points
            // open only when finishedStatus is 1 or 2 and are closed otherwise. For every other
            // vType, all points open.
            for (int i = 0; i < aroundPointInfos.size(); i++) {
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

    private void setInitDataToUi() {
        // The around-view labels are posted on event id 32001. The same event is also saved as
        // JSON under the key "32001".
        PhotoLabelForAroundEvent photoLabelForAroundEvent = new PhotoLabelForAroundEvent(32001, photoBean.getData().getPhotoLabelForAround(), photoBean.getData().getPhotoLabelForAroundNum(), false);
        RxBus2.get().post(photoLabelForAroundEvent);//发送环视标签
        SharedPrefersUtils.put(this, String.valueOf(32001), GsonUtil.GsonString(photoLabelForAroundEvent));
        sdk_version.setText("当前sdk版本：6.1.0");
        // vType 7 hides the submit button; every other vType shows it.
        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            big_submit.setVisibility(View.GONE);
        } else {
            big_submit.setVisibility(View.VISIBLE);
        }
        have_data_layout.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);

        // The reject banner shows only for vType 2 or 6 when rejectInfo exists and rejectStatus is
        // 1. In every other case the banner is hidden.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("6")) && photoBean != null && photoBean.getData().getRejectInfo() != null && photoBean.getData().getRejectInfo().getRejectStatus() == 1) {//驳回状态
            photo_top_reject_message_layout.setVisibility(View.VISIBLE);
            // Show type 1 is a whole-order reject: the suggestion is fixed text and the remark row
            // is hidden when the remark is empty. Other show types set both the suggestion and the
            // remark text.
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
            // The remark text is kept whatever the show type, so it is set even when the remark
            // row is hidden.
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
        // Condition labels are only set when the list is non-empty, so an empty list leaves the
        // earlier labels in place.
        if (photoBean.getData() != null && photoBean.getData().getLabels() != null && photoBean.getData().getLabels().size() > 0) {
            setCarConditionLabelLists(photoBean.getData().getLabels());
        }
        //快捷分级
        updateFastGradingGrid();
        //车况备注string
        defect_info_car_condition_remarks_title.setText(Html.fromHtml("<font color='#1B1C33'>车况备注</font><font color='#FF4B0A'>(必填)</font>"));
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
        // Each switch changes only when its function code appears in the list. A missing code
        // leaves the earlier value, which is false, or 0 for isEnableFirstFilmImport. Any value
        // other than 1 means off. If a code appears twice, the later entry wins.
        if (photoBean != null) {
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

        // These two run after the function switches are read, so the flags already hold this
        // response's values when they run.
        initDefectfragment();
        changeStatus();
    }

    /**
     * This returns early unless isEmptyReportCode() is true, so ECU views are only set up in that
     * case.
     */
    private void initEcu() {
        if (!isEmptyReportCode()) {
            return;
        }
        if (photoBean != null && photoBean.getData() != null) {
            ecuData = photoBean.getData().getEcuData();
            // For "0" and "2", the text is the same and only the colour differs. For "3", the text
            // and arrow are hidden and the icon layout is shown. Any other value leaves the ECU
            // views unchanged.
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

}
