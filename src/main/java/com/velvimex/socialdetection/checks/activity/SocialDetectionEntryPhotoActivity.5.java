package com.velvimex.socialdetection.checks.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.utils.TraceUploadImageUtil;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;

/**
 * Photo overview screen for one report. It shows the seven ring-car points and the upload labels
 * for process, car, trace and video photos, and it stores a draft per report.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter> implements SocialDetectionPhotoContract.View {
    /**
     * Identifies the report on screen. Upload entries, draft keys and the ring-car upload overlay
     * are all matched against this value.
     */
    private String reportCode;

    /**
     * Source for the ring-car points. It may be null, in which case the ring-car section is
     * hidden.
     */
    private SocialDetectionPhotoBean photoBean;

    @BindView(R2.id.have_data_layout)
    CloudScrollView have_data_layout;
    @BindView(R2.id.no_data_layout)
    RelativeLayout no_data_layout;


    @BindView(R2.id.ring_car_car_front_point_icon)
    ImageView ring_car_car_front_point_icon;
    @BindView(R2.id.ring_car_car_front_img)
    ImageView ring_car_car_front_img;
    @BindView(R2.id.ring_car_car_front_point_text)
    TextView ring_car_car_front_point_text;

    @BindView(R2.id.ring_car_right_front_point_icon)
    ImageView ring_car_right_front_point_icon;
    @BindView(R2.id.ring_car_right_front_img)
    ImageView ring_car_right_front_img;
    @BindView(R2.id.ring_car_right_front_point_text)
    TextView ring_car_right_front_point_text;

    @BindView(R2.id.ring_car_right_behind_point_icon)
    ImageView ring_car_right_behind_point_icon;
    @BindView(R2.id.ring_car_right_behind_img)
    ImageView ring_car_right_behind_img;
    @BindView(R2.id.ring_car_right_behind_point_text)
    TextView ring_car_right_behind_point_text;

    @BindView(R2.id.ring_car_car_behind_point_icon)
    ImageView ring_car_car_behind_point_icon;
    @BindView(R2.id.ring_car_car_behind_img)
    ImageView ring_car_car_behind_img;
    @BindView(R2.id.ring_car_car_behind_point_text)
    TextView ring_car_car_behind_point_text;

    @BindView(R2.id.ring_car_left_behind_point_icon)
    ImageView ring_car_left_behind_point_icon;
    @BindView(R2.id.ring_car_left_behind_img)
    ImageView ring_car_left_behind_img;
    @BindView(R2.id.ring_car_left_behind_point_text)
    TextView ring_car_left_behind_point_text;

    @BindView(R2.id.ring_car_car_bottom_point_icon)
    ImageView ring_car_car_bottom_point_icon;
    @BindView(R2.id.ring_car_car_bottom_img)
    ImageView ring_car_car_bottom_img;
    @BindView(R2.id.ring_car_car_bottom_point_text)
    TextView ring_car_car_bottom_point_text;

    @BindView(R2.id.ring_car_left_front_point_icon)
    ImageView ring_car_left_front_point_icon;
    @BindView(R2.id.ring_car_left_front_img)
    ImageView ring_car_left_front_img;
    @BindView(R2.id.ring_car_left_front_point_text)
    TextView ring_car_left_front_point_text;


    @BindView(R2.id.ring_car_layout)
    LinearLayout ring_car_layout;

    @BindView(R2.id.process_photo_status)
    TextView process_photo_status;
    @BindView(R2.id.car_photo_status)
    TextView car_photo_status;
    @BindView(R2.id.trace_photo_status)
    TextView trace_photo_status;
    @BindView(R2.id.new_video_status)
    TextView new_video_status;


    /**
     * 更换环车图标状态
     */
    private void initRingCarUi() {
        // A missing bean, data or point list hides the whole ring-car section.
        if (photoBean == null || photoBean.getData() == null || photoBean.getData().getAroundPointInfos() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }

        // All seven points are expected. With fewer, the method returns without touching
        // visibility, so the layout keeps whatever state it already had.
        if (photoBean.getData().getAroundPointInfos().size() < 7) {
            return;
        }

        ring_car_layout.setVisibility(View.VISIBLE);

        // Each point is matched by its code to one of the seven view groups. A code outside the
        // seven is skipped, and a duplicate code repaints the same views, with the later entry
        // winning.
        for (int i = 0;i < photoBean.getData().getAroundPointInfos().size(); i ++) {

            // The shared upload registry is keyed by point code. A point with no entry is treated
            // as EMPTY, which neither upload branch in changeRingCarUi reacts to, so only the
            // server state is shown.
            RingCarPointUploadStatus tempUpload =
                    RingCarUploadUtils.getInstance().getUploadDataList().get(photoBean.getData().getAroundPointInfos().get(i).getPointCode());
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
        // The three Integer arguments are unboxed in these comparisons, so callers must pass
        // non-null values. The first match sets the base look: finished (1), data error (2), then
        // optional (0) or mandatory (1) by pointStatus. Any other combination leaves the views
        // unchanged. Only mandatory points get black text, and every other state uses grey.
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


        // A rejected point (messageCount > 0) replaces the base look with the yellow rejected
        // state. The one exception is finishedStatus 1, which keeps the finished look. For
        // example, finishedStatus 2 with messageCount 3 shows "被驳回" instead of "数据异常".
        if (messageCount > 0 && finishedStatus != 1) {
            carImage.setImageResource(yellowCar);
            pointImage.setImageResource(R.mipmap.ring_car_image_tan);
            pointText.setText(pointTextStr + "\n" + "被驳回");
            pointText.setTextColor(Color.parseColor("#5E5E66"));
        }

        // The local upload state is applied last, so it overrides both the server state and the
        // rejection state. It only applies when the upload entry belongs to the report on screen,
        // so uploads for other reports never repaint this screen.
        if (statusReportCode.equals(reportCode)) {
            // Uploading reverts the point to the grey look even if the server marked it finished.
            // Statuses other than UPLOADING and FAIL leave the earlier look in place.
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
     * Overlays the in-progress upload state on the four section labels. Only UPLOADING and FAIL
     * change a label. Any other status, or no matching entry, leaves the text and colour as they
     * were, and nothing here resets a label back to normal.
     */
    private void changeStatus() {
        // The list is shared across reports, so each entry is filtered by report code below.
        List<ProcessPhotoBean.ProcessData> uploadProcessData = UploadImageUtil.getInstance().getUploadProcessData();
        if (uploadProcessData != null && uploadProcessData.size() > 0) {
            for (ProcessPhotoBean.ProcessData bean : uploadProcessData) {
                // Several entries can exist for the same report and page type. They are applied in
                // list order, so the last UPLOADING or FAIL entry decides the label.
                if (bean.getReportCode().equals(reportCode)) {
                    if ("process_photo".equals(bean.getPageType())) {
                        // Page types other than "process_photo" and "car_photo" are ignored.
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


        // Trace uploads feed one label for the whole report, so any matching entry can set it,
        // with the last one winning.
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

        // The video uploader tracks one report code and one overall status. The label changes only
        // when both are present and the code matches this report.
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
     * Stores the bean as JSON under a key built from the draft prefix plus reportCode, so every
     * report has its own draft.
     */
    private void saveSdDraft(SocialDetectionPhotoBean sdBean) {
        // A null bean returns early, so an existing draft for this report is kept instead of being
        // cleared.
        if (sdBean == null) {
            return;
        }
        Gson sdGson = new Gson();
        String sdDdraftData = sdGson.toJson(sdBean);
        // Overwrites any previous draft for the same report.
        SharedPrefersUtils.putValue(this, Constants.TWO_PHOTO_CHECK_DRAFT_KEY + reportCode, sdDdraftData);
    }

    /**
     * Returns the JSON stored by saveSdDraft for the current report, or an empty string when no
     * draft has been saved.
     */
    private String getSdDraft() {
        return SharedPrefersUtils.getValue(this, Constants.TWO_PHOTO_CHECK_DRAFT_KEY + reportCode, "");
    }


    /**
     * On config failure the data area is swapped for the empty-state layout, and the message is
     * shown as a toast.
     */
    @Override
    public void getInitCloudDetectionConfigFailure(String msg) {
        have_data_layout.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        DialogUtils.showToast(this, msg);
    }

}
