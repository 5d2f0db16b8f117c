package com.velvimex.socialdetection.checks.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.InsuranceStatusBean;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.TransferTableStatusBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.model.MaintenanceStatusModel;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.utils.SocialDetectionPhotoUiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import java.util.HashMap;
import java.util.List;

/**
 * Entry photo screen of the social detection: ring-car point checks, the urgent-work dialog,
 * the status lookups and their display (maintenance, insurance, battery offline, transfer table),
 * and the submit and draft actions.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter> implements SocialDetectionPhotoContract.View {

    private String reportCode;
    private String whereDraft = "";
    private String vType;
    private MaintenanceStatusBean maintenanceStatusBean;
    private InsuranceStatusBean insuranceStatusBean;
    private ProcessPhotoSubmitBean teachVideoBean;
    private TransferTableStatusBean transferTableStatusBean;
    private List<String> fastGradingIdList;
    private String urgentDesc;
    private TransferTableStatusBean batteryOfflineStatusBean;

    private SocialDetectionPhotoBean photoBean;
    @BindView(R2.id.zqy_status)
    TextView zqy_status;                                        // 蓄电池离线
    @BindView(R2.id.defect_info_work_remarks_edit)
    EditText defect_info_work_remarks_edit;         // 查勘现场情况
    @BindView(R2.id.defect_info_process_remarks_edit)
    EditText defect_info_process_remarks_edit;      // 具体流程描述
    @BindView(R2.id.defect_info_other_remarks_edit)
    EditText defect_info_other_remarks_edit;        // 其他说明
    @BindView(R2.id.i_need_urgent_checkbox)
    CheckBox i_need_urgent_checkbox;
    @BindView(R2.id.maintenance_text)
    TextView maintenance_text;
    @BindView(R2.id.maintenance_arrow)
    ImageView maintenance_arrow;
    @BindView(R2.id.transfer_table_text)
    TextView transfer_table_text;
    @BindView(R2.id.transfer_table_arrow)
    ImageView transfer_table_arrow;
    @BindView(R2.id.insurance_text)
    TextView insurance_text;
    @BindView(R2.id.insurance_arrow)
    ImageView insurance_arrow;
    @BindView(R2.id.defect_info_teach_video)
    LinearLayout defect_info_teach_video;

    /**
     * 查勘方位的点位是否能进入
     *
     * @param index 点位在方位列表中的索引
     * @param key   点位编码
     * @return 能进入时为 true
     */
    private boolean ringCarIntent(int index, String key) {
        // The point cannot be entered until the photo data and its around-point list are loaded,
        // because every check below reads from that list.
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getAroundPointInfos() != null) {
            // 未完成且未检测的方位点位需要按方位顺序检测
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                // With fewer than 7 around points the order check is skipped, so any point may be
                // opened. A point is blocked only when its point status and finished status are
                // both 0.
                if (photoBean.getData().getAroundPointInfos().size() >= 7) {
                    // Callers must pass an index inside the around-point list, because only the
                    // size is tested here. Both statuses are unboxed for the comparison, so they
                    // must be non-null for that index.
                    Integer pointStatus = photoBean.getData().getAroundPointInfos().get(index).getPointStatus();
                    Integer uploadPic = photoBean.getData().getAroundPointInfos().get(index).getFinishedStatus();
                    if (uploadPic == 0 && pointStatus == 0) {
                        Toast.makeText(this, "请按方位顺序检测", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            }

            String code = reportCode;
            // Upload state is kept per point key in a shared map. An entry blocks entry only when
            // it belongs to this report code, so a running upload for another report never blocks
            // this one. A null reportCode on this screen never matches.
            RingCarPointUploadStatus ringCarPointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(key);
            if (ringCarPointUploadStatus != null && ringCarPointUploadStatus.getReportCode().equals(code)) {
                // Only the big photo's status is checked here. Any other upload state, or no entry
                // at all, lets the point be entered.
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
     * vType "3", "6" and "7" ignore the urgent toggle. Unchecking happens at once, while checking
     * goes through the urgent dialog showing urgentDesc.
     */
    private void updataUrentCheck() {
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            // 这些类型不处理加急
        } else {
            if (i_need_urgent_checkbox.isChecked()) {
                i_need_urgent_checkbox.setChecked(false);
            } else {
                // The first listener only reports the click to instrumentation, so closing the
                // dialog that way leaves the box unchecked.
                DialogUtils.showUrgentDialog(this, urgentDesc, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                // This line toggles the box rather than setting it to true. The
                                // dialog only opens while the box is unchecked, so this normally
                                // checks it.
                                i_need_urgent_checkbox.setChecked(!i_need_urgent_checkbox.isChecked());
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
            }
        }
    }

    /**
     * The lookup is keyed by reportCode, and where is passed through to the model unchanged. A
     * null result keeps the previous bean and display.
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

                // The success toast appears only when a maintenance URL came back. The status
                // display is refreshed either way.
                if (!TextUtils.isEmpty(maintenanceStatusBean.getData().getMaintenanceUrl())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "维保查询成功!", Toast.LENGTH_SHORT).show();
                }
                showMaintenanceStatus();
            }
        });
    }

    /**
     * This is the same flow as the maintenance lookup. The toast depends on an insurance URL.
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
     * The battery offline result reuses TransferTableStatusBean. No toast is shown; only the
     * zqy_status label is refreshed.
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
     * Unlike the other lookups, a null result is handled here, and it hides the teaching video
     * entry.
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
     * resultStatus 0 shows the querying text in grey, 1 shows done in dark, and -1, 2 and 3 show
     * no data in red. Any other value leaves the label as it was.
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
     * The arrow is visible only for resultStatus 1. In that case the text follows mileageStatus 1
     * or 2, and any other mileage value keeps the previous text while still showing the arrow.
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
     * resultStatus 1 shows the report text and the arrow. -1, 2 and 3 show no maintenance, and
     * unknown values leave the display unchanged.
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
     * This uses the same mapping as the maintenance display. The arrow appears only when
     * resultStatus is 1.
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
     * Remarks and the accident, appearance, interior and ring-car points are copied into photoBean
     * before goCheckAllUI runs. That way the validation and the submitted bean both see the
     * current input.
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
            // If a preview is needed and a preview URL exists, a draft (isDraft 1) is saved with
            // whereDraft "click_submit_btn" instead of a final submit. Otherwise isDraft 0 sends
            // the report to the server.
            if (photoBean != null && photoBean.getData() != null && photoBean.getData().needPreview() && !TextUtils.isEmpty(photoBean.getData().getPreviewUrl())) {// 需要预览时先保存草稿
                try {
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
        // photoBean must hold data with urgent info here. Every caller shown returns early when
        // photoBean is null.
        SocialDetectionPhotoSubmitBean submitBean = new SocialDetectionPhotoSubmitBean();
        submitBean.setReportCode(reportCode);
        submitBean.setWorkConditionRemark(photoBean.getData().getWorkConditionRemark());
        submitBean.setProcedureRemark(photoBean.getData().getProcedureRemark());
        submitBean.setCarRemark(photoBean.getData().getCarRemark());
        submitBean.setHasUrgent(photoBean.getData().getUrgentInfo().getHasUrgent());

        submitBean.setFastGrades(photoBean.getData().getFastGrades());

        submitBean.setDraft(isDraft);
        // The full-paint checked flag is set only for the continue-submit text. Every call shown
        // passes "", so the flag stays unset.
        if ("继续提交".equals(goOn)) {
            submitBean.setCarFullPaintChecked(1);
        }
        if (isClickBigBtn) {
            submitBean.setCarFullPaintTryCheck(1);// 点击大按钮提交时标记
        }
        // Only a final submit carries ECU data and goes to saveCloudDetectionPresenter. Drafts go
        // to the draft presenter without it.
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

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightIcon();
        // Toolbar draft saving is allowed only for vType "1", "4" or "5". whereDraft is cleared so
        // it does not keep a value from an earlier back press or submit.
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
        // The back event is logged before any branching, so it fires on every press of the left
        // toolbar button.
        HashMap<String, String> params = new HashMap<>();
        // 返回埋点
        params.put("back", "top_left");
        params.put("reportCode", reportCode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_BACK", params);

        // whereDraft becomes "back" before the check below, so it is set even when the page closes
        // without saving a draft.
        whereDraft = "back"; // 草稿
        // Without photo data, or for a vType other than "1", "4" or "5", the page closes at once
        // and posts TEMP_PRODUCE_REFRESH. On the draft path this method does not call finish.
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

        // The draft is sent to the server first and then kept locally by saveSdDraft.
        saveSdDraft(photoBean);
    }
}
