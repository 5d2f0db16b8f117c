/*
 * Shows the photo grid for one answer of a checklist item and starts the camera or the photo
 * viewer from it. Each cell shows a local or remote image with reject, defect and upload-failure
 * badges. A row with no image path becomes the add-photo cell. A tap goes through photoIntent,
 * which turns the adapter rows into CameraBean objects, may ask for confirmation in a dialog,
 * posts RxBus2 events and then opens an activity. The adapter registers itself with RxBus2 when it
 * is built. refreshBasicPhotoGrid then rebuilds the rows from camera events that match this grid's
 * report code, positions and question or check item code, and notifies the listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.RingCarCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.activity.RingCarSeePhotoActivity;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@NBSInstrumented
public class RingCarRightItemPhotoListAdapter extends BaseQuickAdapter<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean, BaseViewHolder> {
    private Context context;
    /**
     * The point, item and answer positions identify which grid this adapter serves. They are
     * compared against event attributes and passed on to the camera and viewer activities.
     */
    private int pointPosition;
    private int itemPosition;
    private int answersPosition;
    /**
     * Compared with the "question" attribute of event 31116 and forwarded to both activities and
     * to the listener.
     */
    private String question;//点
    /**
     * The values "1", "2" and "4" turn on the placeholder trimming in photoIntent. The values "3",
     * "5", "6" and "7" select a camera type there.
     */
    private String vType;//流程
    private String reportCode;
    /**
     * Copied from itemListBean in the constructor and compared with the "checkItemCode" attribute
     * of event 31117.
     */
    private String checkItemCode;
    private RingCarDataBean.DataBean.ItemListBean itemListBean;
    /**
     * The answer whose photo limit, defect type code and defect item catalogue control limits,
     * dialogs and defect lists in this adapter.
     */
    private RingCarDataBean.DataBean.ItemListBean.AnswersBean itemList;
    /**
     * Sibling answers of the same item. photoIntent scans them for conflicting photos before it
     * adds a new one.
     */
    List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> bigItemListData;
    private RightItemPhotoListAdapterOnClickListener rightItemPhotoListAdapterOnClickListener;
    /**
     * Reassigned in photoIntent only when vType is non-empty. With an empty vType it keeps its
     * last value, which starts at 0.
     */
    private int cameraType = 0;


    public void setRightItemPhotoListAdapterOnClickListener(RightItemPhotoListAdapterOnClickListener rightItemPhotoListAdapterOnClickListener) {
        this.rightItemPhotoListAdapterOnClickListener = rightItemPhotoListAdapterOnClickListener;
    }

    /**
     * itemListBean must be non-null because its check item code is read here. Registering with
     * RxBus2 is what lets refreshBasicPhotoGrid receive camera events.
     */
    public RingCarRightItemPhotoListAdapter(Context context, List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> data,
                                            RingCarDataBean.DataBean.ItemListBean.AnswersBean item,
                                            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> itemListData, int pointPosition, int itemPosition, int answersPosition,
                                            String question, String vType, String reportCode, RingCarDataBean.DataBean.ItemListBean itemListBean) {
        super(R.layout.activity_ring_car_right_item_photo_item, data);
        this.context = context;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.itemListBean = itemListBean;
        this.answersPosition = answersPosition;
        itemList = item;
        bigItemListData = itemListData;
        this.question = question;
        this.vType = vType;
        this.reportCode = reportCode;
        this.checkItemCode = itemListBean.getCheckItemCode();
        RxBus2.get().register(this);
    }

    /**
     * Binds one photo row. Every badge is set to either visible or gone on each bind, because
     * recycled views would otherwise keep the state of an earlier row.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean item) {
        RelativeLayout addRelative = helper.getView(R.id.right_photo_list_add);
        RelativeLayout relative = helper.getView(R.id.right_photo_list_photo_layout);
        ImageView image = helper.getView(R.id.right_photo_list_image);
        RelativeLayout right_photo_upload_fail = helper.getView(R.id.right_photo_upload_fail);
        TextView right_photo_reject_tip = helper.getView(R.id.right_photo_reject_tip);
        TextView right_photo_defect_tip = helper.getView(R.id.right_photo_defect_tip);
        //被驳回 或是 重拍提示
        if (!TextUtils.isEmpty(item.getRejectRemark())) {
            right_photo_reject_tip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getPhotoLocalURL())) {
                //被驳回
                right_photo_reject_tip.setText("被驳回");
                right_photo_reject_tip.setBackgroundResource(R.drawable.ring_car_reject_tip_background_red);
            } else {
                //重拍
                right_photo_reject_tip.setText("已重拍");
                right_photo_reject_tip.setBackgroundResource(R.drawable.ring_car_reject_tip_background_green);
            }
        } else {
            right_photo_reject_tip.setVisibility(View.GONE);
        }
        //缺陷信息
        if (item.getEnableDefectItems() != null && item.getEnableDefectItems().size() > 0) {
            String str = "";
            for (int i = 0; i < item.getEnableDefectItems().size(); i++) {
                str += item.getEnableDefectItems().get(i).getDefectValueName() + " | ";
            }
            if (str.endsWith("| ")) {
                str = str.substring(0, str.length() - 2);
            }
            if (TextUtils.isEmpty(str)) {
                right_photo_defect_tip.setVisibility(View.GONE);
            } else {
                right_photo_defect_tip.setVisibility(View.VISIBLE);
                right_photo_defect_tip.setText(str);
            }
        } else {
            right_photo_defect_tip.setVisibility(View.GONE);
        }

        //上传失败
        if (item.getUploadStatus() == UploadStatus.FAIL) {
            right_photo_upload_fail.setVisibility(View.VISIBLE);
        } else {
            right_photo_upload_fail.setVisibility(View.GONE);
        }
        //显示图片
        String pathLocal = item.getPhotoLocalURL();
        String pathUrl = item.getPhotoFullURL();
        if (item != null && (!TextUtils.isEmpty(pathLocal) || !TextUtils.isEmpty(pathUrl))) {
            addRelative.setVisibility(View.GONE);
            relative.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pathLocal)) {
                GlideUtils.getInstance().loadCorners(context, pathLocal, image);
            } else if (!TextUtils.isEmpty(pathUrl)) {
                GlideUtils.getInstance().loadCorners(context, pathUrl, image);
            }
            // The listener is set again on every bind. helper.getLayoutPosition() is read when the
            // click happens, so the index matches the row's position at that moment.
            relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DisplayUtil.isFastDoubleClick1000()) {
                        return;
                    }
                    photoIntent(helper.getLayoutPosition(), false);
                }
            });
        } else {
            // A row without any image is the add cell. The row's isShow flag decides whether the
            // add button appears at all.
            if (item.isShow()) {
                addRelative.setVisibility(View.VISIBLE);
            } else {
                addRelative.setVisibility(View.GONE);
            }
            relative.setVisibility(View.GONE);
            //设置添加照片按钮
            addRelative.setOnClickListener(v -> {
                //通知添加照片按钮被点击
                RingCarEvent ringCarEvent = new RingCarEvent(50021);
                RxBus2.get().post(ringCarEvent);
                if (DisplayUtil.isFastDoubleClick1000()) {
                    return;
                }
                photoIntent(helper.getLayoutPosition(), true);
            });
        }
        // Height is three quarters of the width, worked out with integer division first. A width
        // of 130 gives 130/4 = 32, times 3 = 96.
        if (getWidth() > 0) {
            //根据布局内容设置宽高
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getWidth() / 4 * 3);
            addRelative.setLayoutParams(layoutParams);
            relative.setLayoutParams(layoutParams);
            right_photo_upload_fail.setLayoutParams(layoutParams);
        }
    }

    /**
     * Takes the screen width, removes a fifth of it and 140dp, and divides the rest among six
     * columns. For example, with a 1080px screen and 140dp equal to 420px: (1080 - 216 - 420) / 6
     * = 74.
     */
    private int getWidth() {
        int width = DeviceUtils.getScreenWidth(mContext);
        return width = (width - (width / 5) - DeviceUtils.dp2px(140)) / 6;
    }


    /**
     * 传递照片
     */
    private void photoIntent(final int index, boolean isClickAdd) {
        // Any exception is printed and swallowed, so a failure here leaves the screen as it was
        // and opens no activity.
        try {
            ArrayList<CameraBean> mCameraBeanList = new ArrayList<>();
            //判断拍照上限
            int photoLimit = itemList.getPhotoLimit();
            // By default every row is copied. For vTypes "1", "2" and "4", the branch below may
            // leave out a trailing empty row.
            int forSize = getData().size();

            // For these flows the last row is taken to be the add placeholder and is skipped,
            // unless the limit is reached and that row holds a path. With a limit of 3: two rows
            // give forSize 1; three rows with an empty last one give 2; three filled rows give 3.
            // With no rows, forSize is -1 and the loop below does not run.
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("2"))) {
                if (getData().size() >= photoLimit) {
                    String pathLocal = getData().get(getData().size() - 1).getPhotoLocalURL();
                    String pathUrl = getData().get(getData().size() - 1).getPhotoFullURL();
                    String pathHalfUrl = getData().get(getData().size() - 1).getPhotoURL();
                    if (TextUtils.isEmpty(pathLocal) && TextUtils.isEmpty(pathUrl) && TextUtils.isEmpty(pathHalfUrl)) {
                        forSize = getData().size() - 1;
                    } else {
                        forSize = getData().size();
                    }
                } else {
                    forSize = getData().size() - 1;
                }
            }

            // Copies each row into a CameraBean. The defect list carries the answer's full defect
            // catalogue, with this row's own selections checked and marked by newDefectList.
            for (int i = 0; i < forSize; i++) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(getData().get(i).getPhotoLocalURL());
                cameraBean.setPhotoNetPath(getData().get(i).getPhotoFullURL());
                cameraBean.setPhotoNetHalfPath(getData().get(i).getPhotoURL());
                cameraBean.setSmallPhotoPath(getData().get(i).getPhotoSmallURL());
                cameraBean.setPhotoOnlyCode(getData().get(i).getPhotoId());
                cameraBean.setRejectReason(getData().get(i).getRejectRemark());
                cameraBean.setPhotoname(getData().get(i).getPhotoName());
                cameraBean.setUploadStatus(getData().get(i).getUploadStatus());
                cameraBean.setRingCarDefectItemList(newDefectList(getData().get(i).getEnableDefectItems(), getData().get(i).getLabelAxisMap()));
                cameraBean.setUnEnableDefectItems(getData().get(i).getUnEnableDefectItems());
                cameraBean.setRingCarPointPosition(pointPosition);
                cameraBean.setAxisList(getData().get(i).getAxisList());
                cameraBean.setLabelAxisChanged(getData().get(i).getLabelAxisChanged());
                cameraBean.setPhotoLabelFullUrl(getData().get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(getData().get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelFullUrl(getData().get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(getData().get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelLocalFullUrl(getData().get(i).getPhotoLabelLocalFullUrl());
                cameraBean.setPhotoLabelLocalSmallUrl(getData().get(i).getPhotoLabelLocalSmallUrl());
                mCameraBeanList.add(cameraBean);
            }

            // Adding a photo in flows "1", "2" and "4" puts a "CAMERA_ADD_ICON" bean at the end as
            // the slot to fill, but only while under the limit. For example, with a limit of 3 and
            // two photos, the list becomes two photo beans plus one add bean. If the list is
            // already at the limit, only a last bean with no path at all is relabelled as the add
            // slot.
            if (isClickAdd) {
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("2"))) {
                    if (mCameraBeanList.size() < photoLimit) {
                        CameraBean cameraBean = new CameraBean();
                        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                        cameraBean.setRingCarPointPosition(pointPosition);
                        mCameraBeanList.add(cameraBean);
                    }
                    if (mCameraBeanList.size() >= photoLimit) {
                        String pathLocal = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath();
                        String pathUrl = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath();
                        String pathHalfUrl = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetHalfPath();
                        if (TextUtils.isEmpty(pathLocal) && TextUtils.isEmpty(pathUrl) && TextUtils.isEmpty(pathHalfUrl)) {
                            mCameraBeanList.get(mCameraBeanList.size() - 1).setPhotoOnlyCode("CAMERA_ADD_ICON");
                            mCameraBeanList.get(mCameraBeanList.size() - 1).setRingCarPointPosition(pointPosition);
                        }
                    }

                }
            }

            //跳转相机传递实体
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "3": {
                        cameraType = 31007;
                        break;
                    }
                    case "5": {
                        cameraType = 31009;
                        break;
                    }
                    case "6": {
                        cameraType = 31006;
                        break;
                    }
                    case "7": {
                        cameraType = 31008;
                        break;
                    }
                    default: {
                        cameraType = 0;
                        break;
                    }
                }
            }
            // The limit toast appears only when the bean list is exactly one longer than
            // photoLimit and the camera type is not 31006, 31007 or 31008. Otherwise the add flow
            // or the viewer continues.
            if (isClickAdd && cameraType != 31006 &&
                    cameraType != 31007 &&
                    cameraType != 31008 &&
                    itemList.getPhotoLimit() == (mCameraBeanList.size() - 1)) {
                RingCarBlackToastUtils.show(mContext, "最多拍" + itemList.getPhotoLimit() + "张");
            } else {
                if (isClickAdd) {
                    // An RP013 answer conflicts with an RP017 sibling that has more than one photo
                    // row. An RP017 answer conflicts with any non-RP017 sibling that has more than
                    // one. When there is a conflict, the dialog warns that other photos will be
                    // deleted. Cancel does nothing, and confirm runs liuHenOrShouXianEnd.
                    if ("RP013".equals(itemList.getDefectTypeCode()) || "RP017".equals(itemList.getDefectTypeCode())) {
                        String dialogTitle = "";
                        if ("RP013".equals(itemList.getDefectTypeCode())) {
                            dialogTitle = "确定无缺陷留痕？";
                        } else if ("RP017".equals(itemList.getDefectTypeCode())) {
                            dialogTitle = "确定受限不可检？";
                        }
                        boolean isHasSecond = false;
                        for (int i = 0; i < bigItemListData.size(); i++) {
                            RingCarDataBean.DataBean.ItemListBean.AnswersBean itemBigListBigBean = bigItemListData.get(i);
                            if ("RP013".equals(itemList.getDefectTypeCode())) {
                                if ("RP017".equals(itemBigListBigBean.getDefectTypeCode()) && itemBigListBigBean.getPhotoList() != null && itemBigListBigBean.getPhotoList().size() > 1) {
                                    isHasSecond = true;
                                    break;
                                }
                            } else if ("RP017".equals(itemList.getDefectTypeCode())) {
                                if (!"RP017".equals(itemBigListBigBean.getDefectTypeCode()) && itemBigListBigBean.getPhotoList() != null && itemBigListBigBean.getPhotoList().size() > 1) {
                                    isHasSecond = true;
                                    break;
                                }
                            }
                        }
                        if (isHasSecond) {
                            DialogUtilsNew.showTwoButtonDialog(mContext, dialogTitle,
                                    "若更改，其他已添加照片将被删除，不可再恢复", "取消", "确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            liuHenOrShouXianEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, index);
                                        }
                                    });
                        } else {
                            liuHenOrShouXianEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, index);
                        }
                    } else {
                        // Any other defect type conflicts only with an RP017 sibling that has more
                        // than one photo row. Confirming, or having no conflict, continues to
                        // defectEnd.
                        String dialogTitle = "确定添加缺陷？";
                        boolean isHasSecond = false;
                        for (int i = 0; i < bigItemListData.size(); i++) {
                            RingCarDataBean.DataBean.ItemListBean.AnswersBean itemBigListBigBean = bigItemListData.get(i);
                            if ("RP017".equals(itemBigListBigBean.getDefectTypeCode()) && itemBigListBigBean.getPhotoList() != null && itemBigListBigBean.getPhotoList().size() > 1) {
                                isHasSecond = true;
                                break;
                            }
                        }
                        if (isHasSecond) {
                            DialogUtilsNew.showTwoButtonDialog(mContext, dialogTitle,
                                    "若更改，其他已添加照片将被删除，不可再恢复", "取消", "确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            defectEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, index);
                                        }
                                    });
                        } else {
                            defectEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, index);
                        }
                    }

                } else {
                    // Tapping an existing photo opens the viewer at that row's index with the full
                    // bean list, the answer's defect catalogue and its limit.
                    RingCarSeePhotoActivity.startPhotoSeeActivity((Activity) mContext, mCameraBeanList, index, question, itemList.getDefectTypeName(),
                            itemList.getDefectTypeCode(), itemList.getDefectItems(), cameraType, pointPosition, itemPosition, answersPosition,
                            itemList.getPhotoLimit(), reportCode, checkItemCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the event for RP013 or RP017, then a point-finished-edit event with true for this
     * point, and only then opens the camera. Listeners therefore see both events before the camera
     * activity starts.
     */
    private void liuHenOrShouXianEnd(ArrayList<CameraBean> mCameraBeanList, int pointPosition, int itemPosition, int answersPosition, int index) {
        try {
            if ("RP013".equals(itemList.getDefectTypeCode())) {
                RingCarEvent ringCarEvent1 = new RingCarEvent(FlagBase.RING_CAR_LIUHEN_NORMAL_EVENT, pointPosition, itemPosition, question,"");
                RxBus2.get().post(ringCarEvent1);
            } else if ("RP017".equals(itemList.getDefectTypeCode())) {
                RingCarEvent ringCarEvent1 = new RingCarEvent(FlagBase.RING_CAR_SHOUXIAN_NORMAL_EVENT, pointPosition, itemPosition, question,"");
                RxBus2.get().post(ringCarEvent1);
            }
            RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
            RxBus2.get().post(ringCarListBigStatusEvent);
            RingCarCameraActivity.startRingCarCameraActivity((Activity) mContext, mCameraBeanList, itemList.getDefectItems(), cameraType,
                    pointPosition, itemPosition, answersPosition, index, itemList.getDefectTypeName(), itemList.getDefectTypeCode(), itemList.getPhotoLimit(), reportCode,
                    checkItemCode, question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the event that deletes the other photos besides this defect's, and then opens the
     * camera with the same arguments as liuHenOrShouXianEnd.
     */
    private void defectEnd(ArrayList<CameraBean> mCameraBeanList, int pointPosition, int itemPosition, int answersPosition, int index) {
        try {
            RingCarEvent ringCarEvent1 = new RingCarEvent(FlagBase.RING_CAR_DELETE_EXCEPT_DEFECT_OTHER_PHOTO_EVENT, pointPosition, itemPosition, question,"");
            RxBus2.get().post(ringCarEvent1);
            Log.e("==xyz==", "photolimit==" + itemList.getPhotoLimit());
            RingCarCameraActivity.startRingCarCameraActivity((Activity) mContext, mCameraBeanList, itemList.getDefectItems(), cameraType,
                    pointPosition, itemPosition, answersPosition, index, itemList.getDefectTypeName(), itemList.getDefectTypeCode(), itemList.getPhotoLimit(),
                    reportCode, checkItemCode, question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one bean per entry in the answer's defect catalogue and keeps catalogue order. Each
     * entry whose code appears in list takes its name and measured value from list and is checked.
     * All other fields come from the catalogue. If two entries in list share a code, the later one
     * wins in the map. An exception, such as a null labelAxisMap, returns whatever was built up to
     * that point.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(List<DefectItemsBaseBean> list, Map<String, String> labelAxisMap) {
        ArrayList<DefectItemsBaseBean> listAll = new ArrayList<>();
        try {
            //已选中的 默认为全部  选中为选中的
            List<String> selectList = new ArrayList<>();//选中的
            Map<String, DefectItemsBaseBean> defectItemsBaseBeanWithCodeMap = new HashMap<>();
            if (list != null && list.size() > 0) {
                for (DefectItemsBaseBean bean : list) {
                    selectList.add(bean.getDefectValueCode());
                    defectItemsBaseBeanWithCodeMap.put(bean.getDefectValueCode(), bean);
                }
            }
            //改变数组
            listAll = new ArrayList<DefectItemsBaseBean>();
            for (int i = 0; i < itemList.getDefectItems().size(); i++) {
                DefectItemsBaseBean bean = new DefectItemsBaseBean();
                bean.setDefectValueCode(itemList.getDefectItems().get(i).getDefectValueCode());//code
                if (selectList.contains(bean.getDefectValueCode())) {
                    bean.setDefectValueName(Objects.requireNonNull(defectItemsBaseBeanWithCodeMap.get(bean.getDefectValueCode())).getDefectValueName());
                    bean.setMeasuredValue(Objects.requireNonNull(defectItemsBaseBeanWithCodeMap.get(bean.getDefectValueCode())).getMeasuredValue());//MeasuredValue
                } else {
                    bean.setDefectValueName(itemList.getDefectItems().get(i).getDefectValueName());//名字
                    bean.setMeasuredValue(itemList.getDefectItems().get(i).getMeasuredValue());//MeasuredValue
                }
                bean.setPhotoLimit(itemList.getDefectItems().get(i).getPhotoLimit());//PhotoLimit
                bean.setSort(itemList.getDefectItems().get(i).getSort());//sort
                bean.setDefectLabelFlag(itemList.getDefectItems().get(i).getDefectLabelFlag());
                bean.setDefectType(itemList.getDefectItems().get(i).getDefectType());
                bean.setCheck(selectList.contains(bean.getDefectValueCode()));
                bean.setParentDefectValueCode(itemList.getDefectItems().get(i).getParentDefectValueCode());
                bean.setMeasureDimension(itemList.getDefectItems().get(i).getMeasureDimension());
                bean.setSizeType(itemList.getDefectItems().get(i).getSizeType());//sizeType
                bean.setPhotoMinLimit(itemList.getDefectItems().get(i).getPhotoMinLimit());//photoMinLimit
                // The lookup uses the name after any override from list. The stored value is
                // "left,top", so "0.25,0.6" gives leftRatio 0.25 and topRatio 0.6. A value without
                // a comma fails at split[1] and ends the build.
                if (labelAxisMap.containsKey(bean.getDefectValueName())) {
                    String labelAxises = labelAxisMap.get(bean.getDefectValueName());
                    String[] split = labelAxises.split(",");
                    bean.marked = true;
                    bean.leftRatio = Float.valueOf(split[0]);
                    bean.topRatio = Float.valueOf(split[1]);
                }
                listAll.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAll;
    }

    /**
     * Handles two camera event ids. Each rebuilds this grid only when the event's report code and
     * positions match this adapter's. Missing int or boolean attributes fail when unboxed, and the
     * outer catch swallows that failure.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        try {
            // Event 31116 must also match the question. The rows are replaced by one new row per
            // camera bean, including an add-slot bean if one is present.
            if (event != null && event.getId() != null && event.getId() == 31116) {
                List<CameraBean> cameraBeanList = event.getCameraBeanList();
                HashMap<String, Object> attrs = event.getAttrs();
                if (cameraBeanList == null || attrs == null) {
                    return;
                }
                int pointPosition1 = (int) attrs.get("pointPosition");
                int itemPosition1 = (int) attrs.get("itemPosition");
                int answersPosition1 = (int) attrs.get("answersPosition");
                String reportCode1 = (String) attrs.get("reportCode");
                String question1 = (String) attrs.get("question");//刷新拍照列表
                if (reportCode.equals(reportCode1) && pointPosition == pointPosition1 && itemPosition == itemPosition1 && answersPosition == answersPosition1 && question.equals(question1)) {
                    getData().clear();
                    if (cameraBeanList.size() > 0) {
                        for (int i = 0; i < cameraBeanList.size(); i++) {
                            // This local variable hides the field of the same name only inside the
                            // loop. The listener call after the loop passes the field.
                            RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean itemListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                            itemListBean.setPhotoLocalURL(cameraBeanList.get(i).getPhotoLocalPath());
                            itemListBean.setPhotoFullURL(cameraBeanList.get(i).getPhotoNetPath());
                            itemListBean.setPhotoURL(cameraBeanList.get(i).getPhotoNetHalfPath());
                            itemListBean.setPhotoSmallURL(cameraBeanList.get(i).getSmallPhotoPath());
                            itemListBean.setPhotoLabelFullURL(cameraBeanList.get(i).getPhotoLabelFullUrl());
                            itemListBean.setPhotoLabelSmallURL(cameraBeanList.get(i).getPhotoLabelSmallUrl());
                            itemListBean.setPhotoLabelLocalFullUrl(cameraBeanList.get(i).getPhotoLabelLocalFullUrl());
                            itemListBean.setPhotoLabelLocalSmallUrl(cameraBeanList.get(i).getPhotoLabelLocalSmallUrl());
                            // Every rebuilt row is marked with a label axis change of 1.
                            itemListBean.setLabelAxisChanged(1);
                            // The inverse of the parsing in newDefectList. Each marked defect is
                            // stored under its name as "leftRatio,topRatio", so 0.25 and 0.6
                            // become "0.25,0.6".
                            Map<String, String> map = new HashMap<>();
                            for (DefectItemsBaseBean item : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (item.marked) {
                                    String labelAxisValue = item.leftRatio + "," + item.topRatio;
                                    map.put(item.getDefectValueName(), labelAxisValue);
                                }
                            }
                            itemListBean.setLabelAxisMap(map);
                            itemListBean.setRejectRemark(cameraBeanList.get(i).getRejectReason());
                            itemListBean.setPhotoName(cameraBeanList.get(i).getPhotoname());
                            itemListBean.setUploadStatus(cameraBeanList.get(i).getUploadStatus());
                            // The add-slot marker is never stored as a photo id, so that row keeps
                            // a null id.
                            if (!"CAMERA_ADD_ICON".equals(cameraBeanList.get(i).getPhotoOnlyCode())) {
                                itemListBean.setPhotoId(cameraBeanList.get(i).getPhotoOnlyCode());
                            }
                            // Only the checked defects become the row's enabled defect items,
                            // which convert then shows in the defect badge.
                            ArrayList<DefectItemsBaseBean> defectItemsList = new ArrayList<>();
                            for (DefectItemsBaseBean item : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (item.isCheck()) {
                                    defectItemsList.add(item);
                                }
                            }

                            itemListBean.setEnableDefectItems(defectItemsList);
                            itemListBean.setUnEnableDefectItems(cameraBeanList.get(i).getUnEnableDefectItems());
                            getData().add(itemListBean);
                        }
                    }
                    notifyDataSetChanged();
                    // The listener fires only when the rebuilt grid has at least one row.
                    if (rightItemPhotoListAdapterOnClickListener != null && getData().size() >= 1) {
                        rightItemPhotoListAdapterOnClickListener.onHavePhotoClick(answersPosition, pointPosition, itemPosition, reportCode1, itemListBean, question1);
                    }
                }
            } else if (event != null && event.getId() != null && event.getId() == 31117) {
                List<CameraBean> cameraBeanList = event.getCameraBeanList();
                HashMap<String, Object> attrs = event.getAttrs();
                if (cameraBeanList == null || attrs == null) {
                    return;
                }
                int pointPosition1 = (int) attrs.get("pointPosition");
                int itemPosition1 = (int) attrs.get("itemPosition");
                int answersPosition1 = (int) attrs.get("answersPosition");
                int photoLimit = (int) attrs.get("photoLimit");
                boolean isClearAllPhoto = (boolean) attrs.get("isClearAllPhoto");
                String reportCode1 = (String) attrs.get("reportCode");
                // This local variable hides the field. The comparison below uses
                // this.checkItemCode on the field's side, and a missing attribute makes equals
                // throw, which the catch swallows.
                String checkItemCode = (String) attrs.get("checkItemCode");
                if (reportCode.equals(reportCode1) && pointPosition == pointPosition1 && itemPosition == itemPosition1 && answersPosition == answersPosition1 && checkItemCode.equals(this.checkItemCode)) {
                    getData().clear();
                    if (!isClearAllPhoto) {//非全部删除
                        if (cameraBeanList.size() > 0) {
                            for (int i = 0; i < cameraBeanList.size(); i++) {
                                RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean itemListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                                itemListBean.setPhotoLocalURL(cameraBeanList.get(i).getPhotoLocalPath());
                                itemListBean.setPhotoFullURL(cameraBeanList.get(i).getPhotoNetPath());
                                itemListBean.setPhotoURL(cameraBeanList.get(i).getPhotoNetHalfPath());
                                itemListBean.setPhotoSmallURL(cameraBeanList.get(i).getSmallPhotoPath());
                                itemListBean.setPhotoLabelFullURL(cameraBeanList.get(i).getPhotoLabelFullUrl());
                                itemListBean.setPhotoLabelSmallURL(cameraBeanList.get(i).getPhotoLabelSmallUrl());
                                itemListBean.setPhotoLabelLocalFullUrl(cameraBeanList.get(i).getPhotoLabelLocalFullUrl());
                                itemListBean.setPhotoLabelLocalSmallUrl(cameraBeanList.get(i).getPhotoLabelLocalSmallUrl());
                                itemListBean.setLabelAxisChanged(1);
                                Map<String, String> map = new HashMap<>();
                                for (DefectItemsBaseBean item : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                    if (item.marked) {
                                        String labelAxisValue = item.leftRatio + "," + item.topRatio;
                                        map.put(item.getDefectValueName(), labelAxisValue);
                                    }
                                }
                                itemListBean.setLabelAxisMap(map);

                                itemListBean.setRejectRemark(cameraBeanList.get(i).getRejectReason());
                                itemListBean.setPhotoName(cameraBeanList.get(i).getPhotoname());
                                if (!"CAMERA_ADD_ICON".equals(cameraBeanList.get(i).getPhotoOnlyCode())) {
                                    itemListBean.setPhotoId(cameraBeanList.get(i).getPhotoOnlyCode());
                                }
                                ArrayList<DefectItemsBaseBean> defectItemsList = new ArrayList<>();
                                for (DefectItemsBaseBean item : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                    if (item.isCheck()) {
                                        defectItemsList.add(item);
                                    }
                                }
                                itemListBean.setEnableDefectItems(defectItemsList);
                                itemListBean.setUnEnableDefectItems(cameraBeanList.get(i).getUnEnableDefectItems());
                                getData().add(itemListBean);
                            }
                        }
                    }
                    // The placeholder row depends on the incoming bean count, even after a full
                    // clear. With a limit of 3, isClearAllPhoto true and two beans, the grid ends
                    // up as a single empty add row.
                    if (cameraBeanList.size() < photoLimit) {
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean itemListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                        getData().add(itemListBean);
                    }
                    notifyDataSetChanged();
                    if (rightItemPhotoListAdapterOnClickListener != null && getData().size() >= 1) {
                        rightItemPhotoListAdapterOnClickListener.onHavePhotoClick(answersPosition, pointPosition, itemPosition, reportCode1, itemListBean, question);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a matching refresh leaves at least one row. It receives this adapter's
     * positions, the event's report code, the item bean given to the constructor and a question
     * string.
     */
    public interface RightItemPhotoListAdapterOnClickListener {
        void onHavePhotoClick(int answersPosition, int pointPosition, int itemPosition, String reportCode, RingCarDataBean.DataBean.ItemListBean itemListBean, String question);
    }
}
