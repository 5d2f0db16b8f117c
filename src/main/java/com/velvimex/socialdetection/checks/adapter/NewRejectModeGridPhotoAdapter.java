/*
 * Binds each photo slot of one reject group into a grid cell: a processing tag, a summary of
 * checked defects, an upload-failure overlay, and either the photo thumbnail or an add
 * placeholder. Tapping a cell does something only when the status passed in is 0. It converts the
 * whole group into CameraBean objects and opens the camera screen for an empty slot or the photo
 * viewer for a filled one, at that position. Each instance registers itself on RxBus2 when built
 * and redraws all its cells when a failed-photo event arrives. Cell size comes from the screen
 * width split into three columns.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.NewRejectModeCameraActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.activity.LatestRejectModeSeePhotoActivity;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewRejectModeGridPhotoAdapter extends BaseQuickAdapter<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean, BaseViewHolder> {

    /**
     * Group id and report code are passed unchanged to the camera and viewer screens; status also
     * decides whether taps on a cell do anything.
     */
    private String modeId;
    private Integer status;
    private String reportCode;

    public NewRejectModeGridPhotoAdapter(int layoutResId, List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> data, String modeId, Integer status, String reportCode) {
        super(layoutResId, data);
        this.modeId = modeId;
        this.status = status;
        this.reportCode = reportCode;
        // Subscribes this instance so onRingCarEvent receives events; each group grid built by the
        // outer list registers separately.
        RxBus2.get().register(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean item) {
        RelativeLayout bigLayout = helper.getView(R.id.new_reject_photo_big_layout);
        RelativeLayout addLayout = helper.getView(R.id.new_reject_photo_list_add);
        RelativeLayout photoLayout = helper.getView(R.id.new_reject_photo_list_photo_layout);
        ImageView photoImage = helper.getView(R.id.new_reject_photo_list_image);
        TextView rejectTip = helper.getView(R.id.new_reject_photo_reject_tip);
        TextView defectTip = helper.getView(R.id.new_reject_photo_defect_tip);
        RelativeLayout uploadFailLayout = helper.getView(R.id.new_reject_photo_upload_fail);
        TextView photoNameView = helper.getView(R.id.new_reject_photo_list_name);


        // A null item status hides the tag. A non-empty local path shows the green handled tag
        // whatever the status is; otherwise 0 shows the red pending tag and any other value the
        // green one.
        if (item.getStatus() != null) {
            rejectTip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getPhotoLocalURL())) {
                if (item.getStatus() == 0) {
                    rejectTip.setText("请处理");
                    rejectTip.setBackgroundResource(R.drawable.ring_car_reject_tip_background_red);
                } else {
                    rejectTip.setText("已处理");
                    rejectTip.setBackgroundResource(R.drawable.ring_car_reject_tip_background_green);
                }
            } else {
                rejectTip.setText("已处理");
                rejectTip.setBackgroundResource(R.drawable.ring_car_reject_tip_background_green);
            }
        } else {
            rejectTip.setVisibility(View.GONE);
        }

        if (item.getDefectItems() != null && item.getDefectItems().size() > 0) {
            defectTip.setVisibility(View.VISIBLE);
            // Joins the names of items with checked == 1. For checked A and B the loop builds "A |
            // B | ", and the trim below drops the final "| ", leaving "A | B " with a trailing
            // space. If none are checked the string stays empty and the tip is hidden even though
            // the list is non-empty.
            String s = "";
            for (int i = 0; i < item.getDefectItems().size(); i++) {
                if (item.getDefectItems().get(i).getChecked() == 1) {
                    s += item.getDefectItems().get(i).getDefectValueName() + " | ";
                }
            }
            if (s.endsWith("| ")) {
                s = s.substring(0, s.length() - 2);
            }
            if (TextUtils.isEmpty(s)) {
                defectTip.setVisibility(View.GONE);
            } else {
                defectTip.setVisibility(View.VISIBLE);
                defectTip.setText(s);
            }
        } else {
            defectTip.setVisibility(View.GONE);
        }

        // Only UploadStatus.FAIL shows the overlay; every other status hides it, which resets
        // recycled cells.
        if(item.getUploadStatus() == UploadStatus.FAIL){
            uploadFailLayout.setVisibility(View.VISIBLE);
        }else{
            uploadFailLayout.setVisibility(View.GONE);
        }

        photoNameView.setText(item.getPhotoName());
        final String photoLocalURL = item.getPhotoLocalURL();
        final String photoFullURL = item.getPhotoFullURL();

        // A cell counts as filled when it has either a local path or a network URL; a local file
        // is shown in preference to the network copy.
        if (item != null && (!TextUtils.isEmpty(photoLocalURL) || !TextUtils.isEmpty(photoFullURL))) {
            addLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(photoLocalURL)) {
                GlideUtils.getInstance().loadCorners(mContext, photoLocalURL, photoImage);
            } else if (!TextUtils.isEmpty(photoFullURL))
                GlideUtils.getInstance().loadCorners(mContext, photoFullURL, photoImage);

            // The position is read from the holder at click time, not captured at bind time.
            // Filled cells open the viewer (isTakePhoto false).
            photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (status == 0) {
                        photoIntent(helper.getLayoutPosition(), false, item.getDefectLabelConfig());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            addLayout.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);

            // Empty cells open the camera at this slot (isTakePhoto true), again only when status
            // is 0.
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (status == 0) {
                        photoIntent(helper.getLayoutPosition(), true, item.getDefectLabelConfig());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Sizes every cell as a 4:3 box one column wide. Integer division runs before the
        // multiply: a 310 px width gives 310 / 4 * 3 = 77 * 3 = 231 px, not 232. Skipped when the
        // width is not positive, leaving the layout's own sizes.
        if(getWidth() > 0){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getWidth() / 4 * 3);
            addLayout.setLayoutParams(layoutParams);
            photoLayout.setLayoutParams(layoutParams);
            uploadFailLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * Splits the screen into three columns after removing 50 dp of margin; a 1080 px screen where
     * 50 dp is 150 px gives (1080 - 150) / 3 = 310 px.
     */
    private int getWidth(){
        return (DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(50)) / 3;
    }

    /**
     * 我们只传照片Bean所急的当前组的照片，传拍照的当前组的第几张
     *
     * @param isTakePhoto
     */
    private void photoIntent(int index, boolean isTakePhoto, int photoLabelForAround) {
        // One CameraBean per photo in the whole group, in data order, so the opened screen gets
        // every slot and index points at the tapped one.
        ArrayList<CameraBean> cameraBeen = new ArrayList<>();

        for (int i = 0; i < getData().size(); i++) {
            CameraBean cameraBean = new CameraBean();
            cameraBean.setPhotoDesc(getData().get(i).getPhotoName());
            cameraBean.setPhotoLocalPath(getData().get(i).getPhotoLocalURL());
            cameraBean.setPhotoNetPath(getData().get(i).getPhotoFullURL());
            cameraBean.setPhotoNetHalfPath(getData().get(i).getPhotoURL());
            cameraBean.setSmallPhotoPath(getData().get(i).getPhotoSmallURL());
            cameraBean.setPhotoLabelFullUrl(getData().get(i).getPhotoLabelFullURL());
            cameraBean.setPhotoLabelSmallUrl(getData().get(i).getPhotoLabelSmallURL());
            cameraBean.setPhotoLabelLocalSmallUrl(getData().get(i).getPhotoLabelLocalSmallUrl());
            cameraBean.setPhotoLabelLocalFullUrl(getData().get(i).getPhotoLabelLocalFullUrl());
            cameraBean.setGuideAddress(getData().get(i).getHelpPhotoUrl());
            cameraBean.setPhotoOnlyCode(getData().get(i).getPhotoId());
            cameraBean.setRemarksInfo(getData().get(i).getRemark());
            cameraBean.setRejectReason(getData().get(i).getRejectRemark());
            cameraBean.setRejectModeStatus(getData().get(i).getStatus());
            cameraBean.setPhotoname(getData().get(i).getPhotoName());
            cameraBean.setUploadStatus(getData().get(i).getUploadStatus());
            // Defect items go through newDefectList so checked ones carry their marker position
            // from labelAxisMap.
            cameraBean.setRejectModeDefectItemList(newDefectList(getData().get(i).getDefectItems(), getData().get(i).getLabelAxisMap()));

            cameraBeen.add(cameraBean);
        }

        // mContext is cast to Activity to start the next screen; photoLabelForAround is the tapped
        // item's defect label config.
        if (isTakePhoto) {
            NewRejectModeCameraActivity.startNewRejectModeCameraActivity((Activity) mContext, cameraBeen, modeId, index, reportCode, photoLabelForAround);
        } else {
            LatestRejectModeSeePhotoActivity.startPhotoSeeActivity((Activity) mContext, cameraBeen, modeId, index, reportCode, photoLabelForAround);
        }
    }

    /**
     * 复制原缺陷序列；缺陷被选中且存在坐标时，才标记缺陷框位置
     *
     * @param defectItemsList
     * @param labelAxisMap
     * @return
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(List<DefectItemsBaseBean> defectItemsList, Map<String, String> labelAxisMap) {
        // The returned list is new, but it holds the same bean objects, so setting marked and the
        // ratios also changes the beans in this adapter's data. A null input gives an empty list.
        ArrayList<DefectItemsBaseBean> arrayList = new ArrayList<>();
        if (defectItemsList == null) {
            return arrayList;
        }
        for (int i = 0; i < defectItemsList.size(); i++) {
            DefectItemsBaseBean defectItemsBaseBean = defectItemsList.get(i);
            // Only checked items whose name is a key of labelAxisMap are marked. The value is
            // split on commas and its first two parts become the ratios, so "0.25,0.6" gives
            // leftRatio 0.25 and topRatio 0.6.
            if (defectItemsBaseBean.getChecked() == 1 && labelAxisMap.containsKey(defectItemsBaseBean.getDefectValueName())){
                String defectItemStr = labelAxisMap.get(defectItemsBaseBean.getDefectValueName());
                String[] s = defectItemStr.split(",");
                defectItemsBaseBean.marked = true;
                defectItemsBaseBean.leftRatio = Float.valueOf(s[0]);
                defectItemsBaseBean.topRatio = Float.valueOf(s[1]);
            }
            arrayList.add(defectItemsBaseBean);

        }
        return arrayList;
    }

    /**
     * 收到 NEW_REJECT_MODE_FAIL_PHOTO_EVENT 时刷新 dataset
     * @param event
     */
    @Subscribe
    public void onRingCarEvent(RingCarEvent event) {
        // Null events, events without an id and any other id leave the grid untouched.
        if (event != null && event.getId() != null) {
            if(event.getId().equals(FlagBase.NEW_REJECT_MODE_FAIL_PHOTO_EVENT)) {
                notifyDataSetChanged();
            }
        }
    }
}
