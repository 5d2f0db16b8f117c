package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.InsuranceStatusBean;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.TransferTableStatusBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.model.ECUModel;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.utils.VoiceUtils;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Entry screen of a detection report. It binds the section layouts, status labels and ring-car
 * point views, and setlistener wires every tap to a sub-page, a web page, a status query or the
 * submit flow.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter> implements SocialDetectionPhotoContract.View {


    @BindView(R2.id.ecu_layout)
    LinearLayout ecu_layout;//ecu读取layout

    @BindView(R2.id.ecu_status_icon_refresh)
    TextView ecu_status_icon_refresh;//ecu重新读取icon


    @BindView(R2.id.configure_fault_layout)
    LinearLayout configure_fault_layout;//配置及故障选择layout

    @BindView(R2.id.film_layout)
    LinearLayout film_layout;//漆面检测layout
    @BindView(R2.id.zqy_status)
    TextView zqy_status;//钣喷智适应状态文字


    @BindView(R2.id.quick_choose_car_condition)
    LinearLayout quick_choose_car_condition;//快速选择车况layout

    @BindView(R2.id.defect_info_work_remarks_edit)
    EditText defect_info_work_remarks_edit;//工作备注输入框
    @BindView(R2.id.defect_info_process_remarks_edit)
    EditText defect_info_process_remarks_edit;//步骤备注输入框
    @BindView(R2.id.defect_info_other_remarks_edit)
    EditText defect_info_other_remarks_edit;//其他备注输入框

    @BindView(R2.id.defect_info_work_remarks_voice_layout)
    RelativeLayout defect_info_work_remarks_voice_layout;//工作备注语音录入layout
    @BindView(R2.id.defect_info_process_remarks_voice_layout)
    RelativeLayout defect_info_process_remarks_voice_layout;//步骤备注语音录入layout
    @BindView(R2.id.defect_info_other_remarks_voice_layout)
    RelativeLayout defect_info_other_remarks_voice_layout;//其他备注语音录入layout

    private VoiceUtils voiceUtils;

    @BindView(R2.id.i_need_urgent_layout)
    LinearLayout i_need_urgent_layout;//我要加急layout

    @BindView(R2.id.maintenance_text_layout)
    LinearLayout maintenance_text_layout;//维保查询
    private MaintenanceStatusBean maintenanceStatusBean;

    @BindView(R2.id.insurance_text_layout)
    LinearLayout insurance_text_layout;//保险查询
    private InsuranceStatusBean insuranceStatusBean;

    @BindView(R2.id.transfer_table_text_layout)
    LinearLayout transfer_table_text_layout;//调表查询
    private TransferTableStatusBean transferTableStatusBean;
    private TransferTableStatusBean batteryOfflineStatusBean;

    @BindView(R2.id.big_submit)
    Button big_submit;//大提交button

    @BindView(R2.id.sdk_version)
    TextView sdk_version;

    @BindView(R2.id.ring_car_left_front_img)
    ImageView ring_car_left_front_img;//左前图片
    @BindView(R2.id.ring_car_left_front_point_layout)
    RelativeLayout ring_car_left_front_point_layout;//左前图片小红点
    @BindView(R2.id.ring_car_left_behind_img)
    ImageView ring_car_left_behind_img;//左后图片
    @BindView(R2.id.ring_car_left_behind_point_layout)
    RelativeLayout ring_car_left_behind_point_layout;//左后图片小红点
    @BindView(R2.id.ring_car_car_behind_img)
    ImageView ring_car_car_behind_img;//正后图片
    @BindView(R2.id.ring_car_car_behind_point_layout)
    RelativeLayout ring_car_car_behind_point_layout;//正后图片小红点
    @BindView(R2.id.ring_car_right_behind_img)
    ImageView ring_car_right_behind_img;//右后图片
    @BindView(R2.id.ring_car_right_behind_point_layout)
    RelativeLayout ring_car_right_behind_point_layout;//右后图片小红点
    @BindView(R2.id.ring_car_right_front_img)
    ImageView ring_car_right_front_img;//右前图片
    @BindView(R2.id.ring_car_right_front_point_layout)
    RelativeLayout ring_car_right_front_point_layout;//右前图片小红点
    @BindView(R2.id.ring_car_car_front_img)
    ImageView ring_car_car_front_img;//正前图片
    @BindView(R2.id.ring_car_car_front_point_layout)
    RelativeLayout ring_car_car_front_point_layout;//正前图片小红点
    @BindView(R2.id.ring_car_car_bottom_img)
    ImageView ring_car_car_bottom_img;//底盘图片
    @BindView(R2.id.ring_car_car_bottom_point_layout)
    RelativeLayout ring_car_car_bottom_point_layout;//底盘图片小红点

    @BindView(R2.id.no_data_layout)
    RelativeLayout no_data_layout;//无网数据错误页面

    @BindView(R2.id.process_photo_layout)
    LinearLayout process_photo_layout;//手续照片layout
    @BindView(R2.id.process_photo_status)
    TextView process_photo_status;//手续照片状态文字
    @BindView(R2.id.car_photo_layout)
    LinearLayout car_photo_layout;//车辆照片layout
    @BindView(R2.id.car_photo_status)
    TextView car_photo_status;//车辆照片状态文字
    @BindView(R2.id.trace_photo_layout)
    LinearLayout trace_photo_layout;//留痕照片layout
    @BindView(R2.id.trace_photo_status)
    TextView trace_photo_status;//留痕照片状态文字
    @BindView(R2.id.car_photo_info_layout)
    LinearLayout car_photo_info_layout;//车辆信息layout
    @BindView(R2.id.new_video_layout)
    LinearLayout new_video_layout;//录制视频layout
    @BindView(R2.id.new_video_status)
    TextView new_video_status;//录制视频状态文字
    @BindView(R2.id.defect_info_teach_video)
    LinearLayout defect_info_teach_video;//拆解教程


    private SocialDetectionPhotoBean photoBean;
    private String vType;
    private int isEnableFirstFilmImport;//漆面检测第一张照片是否自动跳漆面检测
    private boolean paintAllCheck =false;//车漆检测遍历是否结束
    private boolean aroundPaintCheck =false;//周围照片检测遍历是否结束
    private ProcessPhotoSubmitBean teachVideoBean;
    private String ecuData;//ECU数据信息
    private String reportCode;
    private String rejectRemark;


    /**
     * Must run after the views are bound and after voiceUtils is created. The handlers dereference
     * both without null checks.
     */
    private void setlistener() {

        //无网数据重新加载
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error page reruns the whole initUi rather than a single
                // request.
                initUi();
            }
        });


        sdk_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers, this one acts only when isFastDoubleClick reports a
                // quick repeat. A double tap on the version label opens the delete-draft dialog,
                // and a single tap does nothing.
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
                // The label text is the only upload state checked here. While it reads "上传中" the
                // page stays closed, so this literal must match the text written to the label
                // exactly.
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
                // Same label-text check as the process photo section, against car_photo_status.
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
                // Same label-text check, against trace_photo_status. rejectRemark is passed along
                // with the code and type.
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
                // This section has no upload check and always opens once past the double-click
                // guard.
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
                // Same label-text check, against new_video_status.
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
                // The stored data is used as a URL prefix and "reportCode=" is appended straight
                // after it. getData must therefore already end with "?" or "&" for the query to
                // parse.
                if (teachVideoBean != null && !TextUtils.isEmpty(teachVideoBean.getData())) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        builder.append(teachVideoBean.getData());
                        builder.append("reportCode=");
                        builder.append(reportCode);
                        builder.append("&token=");
                        String token = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", "");
                        // A non-empty token is URL-encoded so that characters such as "+" or "&"
                        // cannot split the query. An empty token is sent as "token=" with no
                        // value.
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
                // When ecuData is "3" the ECU page is not opened. Any other value, including null,
                // opens it.
                if (!"3".equals(ecuData)) {
                    jumpECU(false);
                }

            }
        });
        //ecu重新获取
        ecu_status_icon_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no double-click guard here, so every tap sends a new request for the
                // current reportCode.
                ECUModel.getInstance().getEcuData(SocialDetectionEntryPhotoActivity.this, reportCode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (o == null) {
                            return;
                        }
                        EcuResultBean ecuResultBean = (EcuResultBean) o;
                        // The field and photoBean's data are both updated so later reads of either
                        // see the refreshed value. photoBean and its data must already be loaded,
                        // or the next line throws.
                        ecuData = ecuResultBean.getData();//ecu数据标记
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
                // paintAllCheck and isEnableFirstFilmImport are passed with the values they hold
                // at tap time.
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
                // With no stored result the query runs at once. With a result, status 0 queries
                // again directly, 1 does nothing, and any other value asks for confirmation first.
                if (batteryOfflineStatusBean != null && batteryOfflineStatusBean.getData() != null) {
                    int status = batteryOfflineStatusBean.getData().getResultStatus();
                    switch (status) {
                        case 0:
                            // Every query path needs a non-empty reportCode. Without one the tap
                            // does nothing.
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
                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(SocialDetectionEntryPhotoActivity.this, reportCode);


            }
        });

        //工作备注输入框滚动
        defect_info_work_remarks_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The id check always matches for this listener, since it is set only on this box.
                if (v.getId() == R.id.defect_info_work_remarks_edit) {
                    if (Utils.canVerticalScroll(defect_info_work_remarks_edit)) {

                        // While the box has text to scroll, the parent is told not to intercept
                        // move events. The drag then scrolls the box instead of the page, and the
                        // lock is released on ACTION_UP.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            v.getParent().requestDisallowInterceptTouchEvent(false);

                        }

                    }
                }
                // Returning false leaves the event to the EditText itself, so focus, cursor
                // placement and its own scrolling still work.
                return false;
            }
        });


        //步骤备注输入框滚动
        defect_info_process_remarks_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.defect_info_process_remarks_edit) {
                    // Same scroll handling as the work remarks box.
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
                    // Same scroll handling as the work remarks box.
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
                // One VoiceUtils instance serves all three boxes. The target box is therefore set
                // right before each recording starts, so the text lands in the box whose voice
                // button was tapped.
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
                updataUrentCheck();
            }
        });


        //维保查询
        maintenance_text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored bean whose URL is empty triggers a fresh query instead of opening the
                // page. Whenever the bean is set, its getData is assumed non-null.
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
                    // Same rule as the maintenance query: open the URL if present, otherwise query
                    // again when reportCode is set.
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
                    // Same rule as the maintenance query, using getReportUrl.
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
                // vType "3" disables submission entirely. Null or empty vType still submits.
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
                // The tap is ignored until photoBean has loaded its around-point list.
                if (photoBean != null && photoBean.getData() != null && photoBean.getData().getAroundPointInfos() != null) {
                    // The upload map is shared and keyed by point code, so the entry is compared
                    // with this reportCode. An upload for another report does not block this one.
                    // The stored reportCode must be non-null for the comparison.
                    RingCarPointUploadStatus pointInfo = RingCarUploadUtils.getInstance().getUploadDataList().get("ALF");
                    if (pointInfo != null && pointInfo.getReportCode().equals(reportCode) && pointInfo.getBigStatus() == UploadStatus.UPLOADING) {
                        Toast.makeText(SocialDetectionEntryPhotoActivity.this, "照片上传中，请稍后", Toast.LENGTH_SHORT).show();
                    } else {
                        // The image tap goes through jumpRingCarUseLeftPhoto, while the red dot
                        // below builds the route bundle itself. Both share the same upload check.
                        jumpRingCarUseLeftPhoto(false);//左前
                    }
                }
            }
        });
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
                        // The flags, reportCode, vType and filmFirstFlag are read at tap time. The
                        // page therefore gets the values this screen holds right now.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("paintAllCheck", paintAllCheck);
                        bundle.putBoolean("aroundPaintCheck", aroundPaintCheck);
                        bundle.putString("reportCode", reportCode);
                        bundle.putString("vType", vType);
                        // pointCode and pointName tell the shared ring_car_photo route which
                        // position to open. The same route serves all seven points.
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
                // The route opens only when ringCarIntent returns true for this index and point
                // code. The bundle then reads photoBean's around-point list, so that list must be
                // loaded whenever the check passes.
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
        // The red dot repeats its image handler exactly. Any change to one bundle has to be made
        // to the other as well.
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

                // Index 2 goes with "ABO". The same pair is used by the red dot below, and the two
                // must stay in step.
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
                // Index 3 goes with "ARR", shared with the red dot below.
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
                // Index 4 goes with "ARF", shared with the red dot below.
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
                // Index 5 goes with "AEN", shared with the red dot below.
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
                // Index 6 goes with "ABS", shared with the red dot below. The name sent for this
                // point is "底部".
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

 
}
