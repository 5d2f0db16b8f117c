/*
 * Backs a list of photo thumbnails for a defect-camera screen: each CameraBean becomes one row
 * showing its photo, rejection badge, defect markers and either a delete button or an add-photo
 * placeholder, depending on the integer mType chosen at construction. getView renders rows from
 * the shared mCameraBeanList, while mSelectPosition marks the highlighted row and is changed
 * through setSelectHeightLight, which triggers a redraw. Tapping a row runs
 * CameraListSelectListener, which pushes that entry's best available image and defect controls
 * into the hosting RingCarCameraActivity. Confirming a delete runs deletePhoto, which edits the
 * list in place, keeps a trailing add-photo placeholder, posts a RxBus2 event and updates the
 * activity. The file also offers bitmap rotation and JPEG saving helpers.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows come in two kinds, real photos and entries whose photo code is "CAMERA_ADD_ICON"; the
 * placeholder kind is what the add-photo tile is drawn from, so list edits must keep it in the
 * intended place.
 */
public class RingCarCameraBaseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so deletePhoto's removals and additions change the caller's
     * list as well, and updateListView swaps in a new one.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Chooses the branch of the switch in getView; 31006 and 31009 take identical rendering paths,
     * 31007 and 31008 only hide the reason badge, and every other value uses the default path.
     */
    private int mType;
    /**
     * Only the value 31116 enables list edits in deletePhoto and the guide image in getView.
     */
    private int mCameraFlag;
    /**
     * Index of the highlighted row; it starts at 0 and is not reset when the list shrinks or is
     * replaced.
     */
    private int mSelectPosition = 0;
    private String defectCode;
    /**
     * Read only by setGuideImage to show or hide the guide image; defaults to true when the
     * four-argument constructor is used.
     */
    private boolean isshow = true;
    /*每组拍照图片上限*/
    private int photoLimit;

    /**
     * Leaves defectCode null, isshow true and photoLimit 0; with a limit of 0, deletePhoto never
     * appends a trailing placeholder after a remaining photo.
     */
    public RingCarCameraBaseAdapter(Context context, ArrayList<CameraBean> list, int cameraFlag, int type) {
        this.mContext = context;
        this.mCameraBeanList = list;
        this.mCameraFlag = cameraFlag;
        this.mType = type;
    }

    /**
     * photoLimit caps how many entries the list may hold before deletePhoto stops adding a
     * trailing placeholder.
     */
    public RingCarCameraBaseAdapter(Context context, ArrayList<CameraBean> list, int cameraFlag, int type, boolean isshow, String defectCode, int photoLimit) {
        this.mContext = context;
        this.mCameraBeanList = list;
        this.mCameraFlag = cameraFlag;
        this.mType = type;
        this.isshow = isshow;
        this.defectCode = defectCode;
        this.photoLimit = photoLimit;
    }

    @Override
    public int getCount() {
        // Counts placeholder entries too, so a group with two photos and an add tile reports 3.
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever deletePhoto removes an entry.
        return position;
    }

    private final int selectBeat = 2;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout parameters on the item's root element are not
            // applied from a parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ring_car_camera_photo_item, null);

            viewHolder.camera_lv_item_layout = (RelativeLayout) convertView.findViewById(R.id.camera_lv_item_layout);
            viewHolder.camera_lv_item_num_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            viewHolder.camera_lv_item_delete_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            viewHolder.camera_lv_item_content_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            viewHolder.camera_lv_item_reason_ll = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            viewHolder.camera_lv_item_reason_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            viewHolder.camera_lv_item_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            viewHolder.camera_lv_item_add_iv = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_add_iv);
            viewHolder.camera_lv_item_no_defect_layout = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_no_defect_layout);
            viewHolder.camera_lv_item_unEnable_layout = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_unEnable_layout);
            viewHolder.camera_photo_item_line = convertView.findViewById(R.id.camera_photo_item_line);
            viewHolder.camera_lv_item_water_tip = (TextView) convertView.findViewById(R.id.camera_lv_item_water_tip);


            // The holder is stored on the view so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Exactly one row shows the selection line; because setSelectHeightLight redraws the whole
        // list, moving the selection repaints old and new rows.
        if (mSelectPosition == position) {
            viewHolder.camera_photo_item_line.setVisibility(View.VISIBLE);
            // The guide image is refreshed each time the selected row is redrawn, and only under
            // the 31116 flag.
            if (mCameraFlag == 31116) {
                setGuideImage(mContext, position, mCameraBeanList);
            }
        } else {
            viewHolder.camera_photo_item_line.setVisibility(View.GONE);
        }

        // The bean and holder are captured as finals so the click listeners created below act on
        // this row's data even after the view is recycled.
        final CameraBean mCameraBean = mCameraBeanList.get(position);
        final ViewHolder holder = viewHolder;
        mCameraBean.getRequire();
        String photoDesc = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(photoDesc);
        String rejectReason = mCameraBeanList.get(position).getRejectReason();
        String photoOnlyCode = mCameraBean.getPhotoOnlyCode();
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        mCameraBeanList.get(position).getPhotoNetHalfPath();

        // A network path wins over a local one for the thumbnail: an entry with both shows the
        // network image, and an entry with neither hides the image view.
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            // Only the network load passes the extra 120 and 90 arguments; the local load uses the
            // helper's shorter overload.
            GlideUtils.getInstance().loadCorners(mContext, photoNetPath, holder.camera_lv_item_iv,120,90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            //设置加载本地圆角图片
            GlideUtils.getInstance().loadCorners(mContext, photoLocalPath, holder.camera_lv_item_iv);
        } else {
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }

        // The branches decide the badge, delete button, add tile and defect markers from three
        // facts: whether a readable local photo exists, whether a network photo exists, and
        // whether a reject reason is set.
        switch (mType) {
            // Path with a readable local file (a fresh or retaken shot), then network-only photos,
            // then rows with no photo at all.
            case 31006: {
                // CheckImageUtils.checkImage must also accept the local path; a non-empty path
                // that fails the check falls through to the network-path branch.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    // A local photo plus a reject reason means the rejected shot has been retaken,
                    // so a green "已重拍" badge shows and the photo cannot be deleted or replaced
                    // from this row.
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                        if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                            holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                            if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A placeholder row that still holds a local photo shows both the delete
                        // button and the add tile.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                            if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                                holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                                if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                                    holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                                } else {
                                    holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    // A network photo with a reject reason still needs retaking and gets the red
                    // "请重拍" badge; the description text, delete button and add tile are all hidden
                    // for server-side photos.
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("请重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                    } else {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                    // Unlike the local-photo branches, this branch never shows the no-defect
                    // marker, and leaves it unchanged when the disabled-defect list is empty.
                    ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                    if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                    }
                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                } else {
                    // With no photo, only a placeholder row shows the add tile; other empty rows
                    // just hide it and leave the remaining views as recycled.
                    if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    }
                }
            }
            break;
            // Same rendering as 31006, kept as a separate case so the two types can diverge.
            case 31009: {
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                        if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                            holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                            if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                            if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                                holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                                if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                                    holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                                } else {
                                    holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("请重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);

                    } else {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                    ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                    if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                    }
                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    }
                }
            }
            break;
            // These two types only hide the reason badge; every other view keeps its recycled
            // state.
            case 31007: {
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
            }
            break;
            case 31008: {
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
            }
            break;
            // The default path first sets the add tile, delete button and defect markers by row
            // kind, then sets the reason badge from the photo source in a second pass.
            default:
                // A placeholder shows the add tile; it also gets a delete button and defect
                // markers only if it already carries a local or network path.
                if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                    holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                    // Either path is enough here, and unlike the typed branches the local path
                    // does not have to pass checkImage.
                    if (!TextUtils.isEmpty(photoLocalPath) || !TextUtils.isEmpty(photoNetPath)) {
                        holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                        if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                            holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                            if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        // The water tip text comes from the checked defect items, and an empty
                        // result hides the tip view.
                        String checkedWater = getCheckedWaterTip(mCameraBeanList.get(position).getRingCarDefectItemList());
                        if (TextUtils.isEmpty(checkedWater)) {
                            holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_water_tip.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_water_tip.setText(checkedWater);
                        }
                    } else {
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                    }
                } else {
                    // A regular photo row always offers delete and hides the add tile and
                    // description.
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                    ArrayList<DefectItemsBaseBean> unEnableDefectList = mCameraBeanList.get(position).getUnEnableDefectItems();
                    if (unEnableDefectList != null && unEnableDefectList.size() > 0) {
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                        if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Same water-tip rule as for a placeholder that holds a photo.
                    String checkedWater = getCheckedWaterTip(mCameraBeanList.get(position).getRingCarDefectItemList());
                    if (TextUtils.isEmpty(checkedWater)) {
                        holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_water_tip.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_water_tip.setText(checkedWater);
                    }
                }
                // A readable local file with a reject reason gets the green badge, a network photo
                // with a reject reason gets the red badge, and every other case hides the badge.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    //重拍 均色照后拍
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                    } else {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(photoNetPath)) {//网络返回的照片
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("请重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                    } else {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                } else {
                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                }

                break;
        }

        //拍照列表点击事件(切换详情，跳转对应的缺陷弹窗)
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder, mCameraBean, position));

        //删除按钮点击事件
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The first listener belongs to the cancel button and only runs instrumentation;
                // the second confirms deletion.
                DialogUtilsNew.ringCarDefectCloseDialog(mContext, "确定删除照片？", "", false, "取消", "删除",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                // The success toast is shown before deletePhoto runs, so it
                                // appears even when deletePhoto skips the list change or swallows
                                // an exception.
                                RingCarBlackToastUtils.showRightPadding(mContext, "删除成功", 0);

                                // Uses the position captured when this row was bound; after an
                                // earlier removal without a redraw it could point at a different
                                // entry.
                                deletePhoto(photoLocalPath, photoNetPath, position);

                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The same convertView is returned whether it was just inflated or reused.
        return convertView;
    }

    /**
     * Handles a tap on a row: it highlights the row, then, when the context is a
     * RingCarCameraActivity, updates that activity's big-image area, retake tips and defect button
     * for the tapped entry.
     */
    @NBSInstrumented
    private class CameraListSelectListener implements View.OnClickListener {
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;

        private CameraListSelectListener(ViewHolder viewHolder, CameraBean mCameraBean, int position) {
            this.holder = viewHolder;
            this.mCameraBean = mCameraBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The type is copied to a local here, but the checks below read mType directly.
            int flag = mType;
            // Highlighting happens before the context check, so the selection line moves even when
            // the host is not a RingCarCameraActivity.
            setSelectHeightLight(position);
            if (mContext != null && mContext instanceof RingCarCameraActivity) {
                //获取照片本地路径
                String photoLocalPath = mCameraBean.getPhotoLocalPath();
                String photoNetPath = mCameraBean.getPhotoNetPath();
                //添加现实带标签的照片
                //获取照片带标签本地路径
                String photoLabelLocalFullUrl = mCameraBean.getPhotoLabelLocalFullUrl();
                String photoLabelFullUrl = mCameraBean.getPhotoLabelFullUrl();

                //判断是否有带缺陷的标签，大小图的显示，修改缺陷弹窗显示的真实数据，并且限制，只要有1个带标签的项，修改图片的显示标签的图片
                boolean isSelectIconStyle = false;
                // A labeled image is preferred only if at least one checked defect item has label
                // flag 1; for example, one checked item with flag 1 among several unchecked ones
                // is enough.
                for (DefectItemsBaseBean tempItemBase : mCameraBean.getRingCarDefectItemList()) {
                    if (tempItemBase.isCheck()) {
                        if (tempItemBase.getDefectLabelFlag() == 1) {
                            isSelectIconStyle = true;
                        }
                    }
                }

                //判断标签照片路径是否存在
                if (!TextUtils.isEmpty(photoLabelLocalFullUrl)
                        && CheckImageUtils.checkImage(photoLabelLocalFullUrl)
                        && isSelectIconStyle) {
                    // Preview priority is labeled local file, labeled full URL, network path,
                    // plain local path; each candidate must pass checkImage, and if none does the
                    // path becomes null and the big image is hidden.
                    photoLocalPath = photoLabelLocalFullUrl;
                } else if (!TextUtils.isEmpty(photoLabelFullUrl)
                        && CheckImageUtils.checkImage(photoLabelFullUrl)
                        && isSelectIconStyle) {
                    photoLocalPath = photoLabelFullUrl;
                } else if (!TextUtils.isEmpty(photoNetPath)
                        && CheckImageUtils.checkImage(photoNetPath)) {
                    photoLocalPath = photoNetPath;
                } else if (!TextUtils.isEmpty(photoLocalPath)
                        && CheckImageUtils.checkImage(photoLocalPath)) {
                    photoLocalPath = photoLocalPath;
                } else {
                    photoLocalPath = null;
                }


                // The same check is repeated on the chosen path, so a null result takes the hide
                // branch.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {//每组的大图显示和提示
                    ((RingCarCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    // For type 31006 an entry without a reject reason hides both retake tips;
                    // every other type, or any rejected entry, shows them.
                    if (mType == 31006 && TextUtils.isEmpty(mCameraBean.getRejectReason())) {
                        ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                        ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                    } else {
                        ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                        ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                    }
                    ((RingCarCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                    Log.e("==缺陷相机==", "==__path==" + photoLocalPath);
                } else {
                    ((RingCarCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                    ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                    ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                    Log.e("==缺陷相机==", "==加号==");
                }
                //正在检测的时候去除最右侧的图标显示
                if (mType == 31006 || mType == 31007 || mType == 31008) {
                    // A host title containing "留痕" or "受限不可检" always hides the right-side defect
                    // button; otherwise types 31006, 31007 and 31008 show it only for rejected
                    // entries, and all other types always show it.
                    if (((RingCarCameraActivity) mContext).defectTitle.contains("留痕") ||
                            ((RingCarCameraActivity) mContext).defectTitle.contains("受限不可检")) {
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(mCameraBean.getRejectReason())) {
                            ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                        } else {
                            ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //只有缺陷相机，并且title含有留痕或者受限不可检，去除最右侧的icon显示
                    if (((RingCarCameraActivity) mContext).defectTitle.contains("留痕") ||
                            ((RingCarCameraActivity) mContext).defectTitle.contains("受限不可检")) {
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    } else {
                        //正常的缺陷机审流程展示逻辑
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                    }
                }
                // The defect button's icon and label change only while the big image is visible:
                // "修改缺陷" when any defect item is checked, "添加缺陷" when none is.
                if (((RingCarCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    // This reads the entry from the current list at tap time rather than the
                    // captured bean used for the label check above.
                    if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_fix_defect);
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_text.setText("修改缺陷");
                    } else {
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_add_defect);
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_text.setText("添加缺陷");
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 删除照片和刷新
     *
     * @param fileName
     */
    private void deletePhoto(String fileName, String netPhotoPath, int position) {
        try {
            // Only the 31116 flag removes the entry; for other flags only the activity updates
            // further down run.
            if (mCameraFlag == 31116) {
                // Removes by index, so every later entry shifts down one place before the event
                // and placeholder logic below run.
                CameraBean removedBean = mCameraBeanList.remove(position);
                //刷新大图点击撤回的角标,赋值给未编辑完成的参数
                ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                // The point position for the event is read from the first remaining item, or from
                // the removed item when no entry remains.
                CameraBean firstBean = mCameraBeanList.isEmpty() ? removedBean : mCameraBeanList.get(0);
                // The event carries the point position of the first remaining entry, or of the
                // removed entry when the list is now empty, with a finished-edit flag of true.
                RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, firstBean.getRingCarPointPosition(), true);
                RxBus2.get().post(ringCarListBigStatusEvent);
                // An empty list gets one placeholder that copies the removed entry's answer,
                // question and point positions, so the group keeps its slot.
                if (mCameraBeanList.isEmpty()) {
                    CameraBean addBean = new CameraBean();
                    addBean.answerposition = removedBean.answerposition;
                    addBean.questionposition = removedBean.questionposition;
                    addBean.pointposition = removedBean.pointposition;
                    addBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    mCameraBeanList.add(addBean);
                }
                //删除最后最后一张图片之后，列表还有图片，显示加号图片
                String __tempLocalPath = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath();
                String __tempHalfPath = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetHalfPath();
                String __tempNetPath = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath();
                // If the last entry is a real photo and the list is below photoLimit, a
                // placeholder is appended: with photoLimit 3, deleting one of three photos leaves
                // two photos and then a placeholder, for a count of 3.
                if ((!TextUtils.isEmpty(__tempLocalPath) || !TextUtils.isEmpty(__tempNetPath))) {//表示最后一张有图片
                    // The new placeholder takes its positions from the first entry, which always
                    // exists here because the list was refilled above when empty.
                    if (mCameraBeanList.size() < photoLimit) {//没有大于图片上限，加载追加的图片路线
                        CameraBean mCameraBean = new CameraBean();
                        mCameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                        mCameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                        mCameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                        mCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                        if (mCameraBeanList != null) {
                            mCameraBeanList.add(mCameraBean);
                        }
                        notifyDataSetChanged();
                    } else {//大于图片上限，不显示列表追加的图片
                        if (TextUtils.isEmpty(__tempLocalPath) && TextUtils.isEmpty(__tempHalfPath) && TextUtils.isEmpty(__tempNetPath)) {//最后一张没有图片的时候，显示加号图标
                            CameraBean mCameraBean = new CameraBean();
                            mCameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                            mCameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                            mCameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                            mCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                            if (mCameraBeanList != null) {
                                mCameraBeanList.add(mCameraBean);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }

                // The last entry, usually the placeholder, becomes the selected row;
                // setSelectHeightLight also redraws the list.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
            }
            // Runs for every flag; the big image is hidden because the previewed photo may be the
            // one just deleted.
            if (mContext != null && mContext instanceof RingCarCameraActivity) {
                if (((RingCarCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    ((RingCarCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                }
                // More than one remaining entry (for example a photo and a placeholder) refreshes
                // the submit UI; a single entry or none shows the bottom tip and hides the back
                // layout.
                if ((mCameraBeanList.size() - 1) > 0) {
                    ((RingCarCameraActivity) mContext).changeSubmitUi();
                } else {
                    ((RingCarCameraActivity) mContext).camera_right_bottom_tip.setVisibility(View.VISIBLE);
                    ((RingCarCameraActivity) mContext).camera_impl_back_fl.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception in the steps above is printed and swallowed, so later steps are
            // skipped silently and the caller sees no failure.
            e.printStackTrace();
        }

    }

    /**
     * 加载缺陷弹框的分步提示
     *
     * @param mContext
     * @param position
     * @param mCameraList
     */
    private void setGuideImage(Context mContext, int position, List<CameraBean> mCameraList) {
        // Returns early on an empty list or a host that is not a CameraImplActivity, leaving the
        // guide image as it was.
        if (mCameraList == null || mCameraList.size() == 0) {
            return;
        }
        if (!(mContext instanceof CameraImplActivity)) {
            return;
        }

        ImageView camera_impl_guide_iv = ((CameraImplActivity) mContext).camera_impl_guide_iv;
        // Visibility follows the constructor's isshow flag, which is true unless the
        // seven-argument constructor passed false.
        if (isshow) {
            camera_impl_guide_iv.setVisibility(View.VISIBLE);
        } else {
            camera_impl_guide_iv.setVisibility(View.GONE);
        }

        // getView only calls this under the 31116 flag, so the frame image is set on every call
        // that gets this far.
        if (mCameraFlag == 31116) {
            camera_impl_guide_iv.setImageResource(R.mipmap.defect_frame_img);
        }
    }

    /**
     * Caches the row's child views; camera_lv_item_num_tv and camera_lv_item_reason_iv are never
     * assigned a visible state in getView.
     */
    private static class ViewHolder {
        private RelativeLayout camera_lv_item_layout;
        private TextView camera_lv_item_num_tv;
        private ImageView camera_lv_item_delete_iv;
        private TextView camera_lv_item_content_tv;
        private LinearLayout camera_lv_item_reason_ll;
        private TextView camera_lv_item_reason_tv;
        private ImageView camera_lv_item_reason_iv;
        private ImageView camera_lv_item_iv;
        private LinearLayout camera_lv_item_add_iv;
        private LinearLayout camera_lv_item_no_defect_layout, camera_lv_item_unEnable_layout;
        private View camera_photo_item_line;
        private TextView camera_lv_item_water_tip;
    }

    /**
     * Any caller can move the selection this way; the full redraw also refreshes the guide image
     * for the new row under the 31116 flag.
     */
    public void setSelectHeightLight(int position) {
        //针对重拍功能，缩略图的状态选择问题，缺陷列表选中点击上传，右侧的缩略图
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored index even if it is now past the end of a shorter list.
     */
    public int getSelectHeightLight() {
        return mSelectPosition;
    }

    //针对已重拍功能点击
    private void rejectSelectEvent(ViewHolder holder, CameraBean mCameraBean, int position) {
        String photoLocalPath = mCameraBean.getPhotoLocalPath();
        String photoNetPath = mCameraBean.getPhotoNetPath();
        String rejectReason = mCameraBean.getRejectReason();
        // Selects the row for a readable local photo or for a row with no readable photo, but a
        // readable network photo is selected only when it has a reject reason; in every other case
        // the selection stays as it was.
        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            mSelectPosition = position;
            notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            if (!TextUtils.isEmpty(rejectReason)) {
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        } else {
            mSelectPosition = position;
            notifyDataSetChanged();
        }

    }

    //判断是否有选中的项，修改按钮的文字内容显示
    private boolean isChecked(List<DefectItemsBaseBean> mRingCarDefectItemList) {
        // The list must not be null; an empty list returns false, and the first checked item ends
        // the scan.
        for (int i = 0; i < mRingCarDefectItemList.size(); i++) {
            if (mRingCarDefectItemList.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }

    private String getCheckedWaterTip(List<DefectItemsBaseBean> mRingCarDefectItemList) {
        String tip = "";
        // Scans every item and the last match wins: a checked item with value code "V100" followed
        // by a checked item of type "RP007" with another code yields "泡水异常".
        for (int i = 0; i < mRingCarDefectItemList.size(); i++) {
            if (mRingCarDefectItemList.get(i).isCheck()) {
                // Each checked item must have a non-null value code, since equals is called on it
                // directly.
                if (mRingCarDefectItemList.get(i).getDefectValueCode().equals("V100")) {
                    tip = "泡水正常";
                } else if ("RP007".equals(mRingCarDefectItemList.get(i).getDefectType())) {
                    tip = "泡水异常";
                }
            }
        }
        return tip;
    }

    /**
     * 旋转图片
     *
     * @param bitmap 原图
     * @param angle  旋转角度
     * @return 旋转后的图片
     */
    public Bitmap rotatePicture(final Bitmap bitmap, final int angle) {
        // Rotation is about the origin, and createBitmap keeps the rotated content without
        // cropping; for 90 degrees a 400×300 bitmap comes back as 300×400.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The true flag turns on filtering, which smooths angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }


    /**
     * 保存图片到本地
     * <p>
     * 压缩完成后再保存图片到本地
     *
     * @param bmp  保存的bimap
     * @param file bmp要保存的目的路径
     * @return true保存成功，false保存失败
     */
    public boolean saveBmpToPath(final Bitmap bmp, final String file) {
        // A null bitmap or path returns false before any file is touched.
        if (bmp == null) {
            return false;
        }
        if (file == null) {
            return false;
        }
        File imgFile = new File(file);
        boolean flag = false;
        OutputStream out = null;
        try {
            // Opening the stream creates or truncates the target file, so an existing image there
            // is overwritten even if compression then fails.
            out = new FileOutputStream(imgFile);
            // JPEG at quality 100; the result is whatever compress reports, and any exception
            // leaves flag false.
            flag = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path once it has been opened; a failed close is only
            // printed and does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public void updateListView(ArrayList<CameraBean> clist) {
        // Replaces the list reference without resetting mSelectPosition, so the same index stays
        // highlighted in the new data.
        this.mCameraBeanList = clist;
        notifyDataSetChanged();
    }


}
