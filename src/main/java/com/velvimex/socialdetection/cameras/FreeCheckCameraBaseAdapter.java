/*
 * Shows a strip of photo thumbnails on a defect-check camera screen, binding each CameraBean to a
 * recycled row. Which badges a row shows depends on mType, mCameraFlag, the bean's local and
 * network paths, its reject reason and its defect items. The badges are the reject label, the
 * delete button, the add tile, the no-defect and unusable-defect layouts, and the selection
 * overlay. The bean list is held by reference and edited in place by deletePhoto. mSelectPosition
 * marks the highlighted row, and every change to it is followed by notifyDataSetChanged. When the
 * context is a FreeCheckCameraActivity, row clicks and deletions also drive that activity's
 * big-image preview, tips and defect button. A bean whose photo code is "CAMERA_ADD_ICON" stands
 * for the add tile, and deletePhoto re-appends one after a deletion while fewer than photoLimit
 * entries remain.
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

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FreeCheckCameraBaseAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images and show dialogs; row clicks and deletions also cast it to
     * FreeCheckCameraActivity, but only after an instanceof check.
     */
    private Context mContext;
    /**
     * Assigned, not copied, so removals and appends in deletePhoto change the caller's list as
     * well; updateListView swaps in a different list.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Starts at 0, so the first row shows the overlay before any click; it is never checked
     * against the list size, and a row is highlighted only when its index equals it.
     */
    private int mSelectPosition = 0;
    private final int selectBeat = 0X00000002;
    /**
     * The value 31016 makes deletePhoto clear the bean in place instead of removing it, and gives
     * default-type rows the description-text layout.
     */
    private int mCameraFlag;
    /**
     * Chooses the getView switch branch (31006/31009, 31007/31008 or default) and also changes the
     * preview tips and defect button on click.
     */
    private int mType;//给按钮分组
    /**
     * Only the seven-argument constructor changes this; otherwise it stays true.
     */
    private boolean isshow = true;
    private String defectCode;
    /**
     * Upper bound on list size for re-appending the add tile after a deletion; with the
     * four-argument constructor it is 0, so "size < photoLimit" never holds and the add tile only
     * returns when a deletion empties the list.
     */
    private int photoLimit;

    /**
     * Leaves isshow true, defectCode null and photoLimit 0.
     */
    public FreeCheckCameraBaseAdapter(Context context, ArrayList<CameraBean> cameraBeanList, int camera_flag, int type) {
        this.mContext = context;
        this.mCameraBeanList = cameraBeanList;
        this.mCameraFlag = camera_flag;
        this.mType = type;
    }

    /**
     * Same as the short form plus the display flag, defect code and photo limit used by
     * deletePhoto.
     */
    public FreeCheckCameraBaseAdapter(Context context, ArrayList<CameraBean> cameraBeanList, int camera_flag, int type,
                                      boolean isshow, String defectCode, int photoLimit) {
        this.mContext = context;
        this.mCameraBeanList = cameraBeanList;
        this.mCameraFlag = camera_flag;
        this.mType = type;
        this.isshow = isshow;
        this.defectCode = defectCode;
        this.photoLimit = photoLimit;
    }

    @Override
    public int getCount() {
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    /**
     * The position itself is the id, so ids shift when deletePhoto removes an earlier entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: a selection overlay, a thumbnail, then per-type badge visibility, then click
     * and delete listeners that capture this bean and position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder hold;
        // Inflation and findViewById happen once per new row and the holder is kept in the tag; a
        // recycled row keeps every visibility the previous bind set unless a branch below sets it
        // again.
        if (convertView == null) {
            hold = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.free_check_camera_photo_item, null);
            hold.camera_lv_item_layout = (RelativeLayout) view.findViewById(R.id.camera_lv_item_layout);//一个大的布局 点击这里
            hold.camera_lv_item_num_tv = (TextView) view.findViewById(R.id.camera_lv_item_num_tv);//顺序编号
            hold.camera_lv_item_delete_iv = (ImageView) view.findViewById(R.id.camera_lv_item_delete_iv);//右上角的删除按钮---
            hold.camera_lv_item_content_tv = (TextView) view.findViewById(R.id.camera_lv_item_content_tv);//一张横行的图片 出现的描述
            hold.camera_lv_item_reason_ll = (LinearLayout) view.findViewById(R.id.camera_lv_item_reason_ll);//左上角有个布局 里面包含不通过原因的使用的
            hold.camera_lv_item_reason_tv = (TextView) view.findViewById(R.id.camera_lv_item_reason_tv);//左上角的不通过原因
            hold.camera_lv_item_iv = (ImageView) view.findViewById(R.id.camera_lv_item_iv);//显示图片的
            hold.camera_lv_item_add_iv = (LinearLayout) view.findViewById(R.id.camera_lv_item_add_iv);//加上布局
            hold.camera_lv_item_no_defect_layout = (LinearLayout) view.findViewById(R.id.camera_lv_item_no_defect_layout);//无缺陷的布局
            hold.camera_lv_item_unEnable_layout = (LinearLayout) view.findViewById(R.id.camera_lv_item_unEnable_layout);//存在不可用缺陷项的布局
            hold.camera_photo_item_line = view.findViewById(R.id.camera_photo_item_line);//选中效果的灰色蒙层
            hold.camera_lv_item_water_tip = (TextView) view.findViewById(R.id.camera_lv_item_water_tip);//水印告警
            view.setTag(hold);
        } else {
            view = convertView;
            hold = (ViewHolder) view.getTag();
        }
        // Only the row equal to mSelectPosition gets the grey overlay; all others are set to GONE
        // so recycled rows lose an old highlight.
        if (mSelectPosition == position) {//选中
            hold.camera_photo_item_line.setVisibility(View.VISIBLE);
        } else {
            hold.camera_photo_item_line.setVisibility(View.GONE);
        }
        CameraBean mCameraBean = mCameraBeanList.get(position);
        String photo_desc_str = mCameraBeanList.get(position).getPhotoDesc();
        hold.camera_lv_item_content_tv.setText(photo_desc_str);
        String masterCode = mCameraBeanList.get(position).getRejectReason();
        String photo_code_str = mCameraBean.getPhotoOnlyCode();
        final String _path = mCameraBeanList.get(position).getPhotoLocalPath();
        final String netPhoto = mCameraBeanList.get(position).getPhotoNetPath();
        String netHalfPhoto = mCameraBeanList.get(position).getPhotoNetHalfPath();
        // The network path wins over the local path for the thumbnail, and only the network load
        // passes the 120 by 90 size; with both paths empty the image view is hidden.
        if (!TextUtils.isEmpty(netPhoto)) {
            hold.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(mContext, netPhoto, hold.camera_lv_item_iv, 120, 90);
        } else if (!TextUtils.isEmpty(_path)) {
            hold.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(mContext, _path, hold.camera_lv_item_iv);
        } else {
            hold.camera_lv_item_iv.setVisibility(View.GONE);
        }

        // Each branch sets only some of the holder's views, so a view a branch does not touch
        // keeps its inflated or recycled state.
        switch (mType) {
            // Four cases are tried in order: a local file that passes checkImage, then a non-empty
            // network photo, then an add tile, then anything else (which only hides the add tile).
            case 31006:   //整备质检缺陷本地照片
            case 31009:///整备质检缺陷驳回照片回显
                if (!TextUtils.isEmpty(_path) && CheckImageUtils.checkImage(_path)) {
                    // A valid local file plus a reject reason gets the green label; with no delete
                    // button and no add tile, the retaken photo can't be removed from the strip.
                    if (!TextUtils.isEmpty(masterCode)) {
                        hold.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        hold.camera_lv_item_reason_tv.setText("已重拍");
                        hold.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                        hold.camera_lv_item_delete_iv.setVisibility(View.GONE);//有不通过原因，删除按钮隐藏
                        hold.camera_lv_item_add_iv.setVisibility(View.GONE);
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanList.get(position).getUnEnableDefectItems();
                        // The unusable-defect layout always overrides the no-defect layout;
                        // otherwise the no-defect layout shows only when isChecked finds no
                        // checked item, which needs a non-null defect list.
                        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {//有缺陷项不可检
                            hold.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                            hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                            if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {   //有选中的缺陷项无缺陷隐藏
                                hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                hold.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        //驳回原因为空 并且是添加按钮
                        if (!TextUtils.isEmpty(photo_code_str) && photo_code_str.equals("CAMERA_ADD_ICON")) {
                            // This add-code bean still has a valid local file, so both the delete
                            // button and the add tile are shown.
                            hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            hold.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            hold.camera_lv_item_add_iv.setVisibility(View.VISIBLE);

                        } else {
                            hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            hold.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanList.get(position).getUnEnableDefectItems();
                            if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {//有缺陷项不可检
                                hold.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                                hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                                if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {   //有选中的缺陷项无缺陷隐藏
                                    hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                                } else {
                                    hold.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            hold.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(netPhoto)) {//网络纯车身图不为null
                    if (!TextUtils.isEmpty(masterCode)) {
                        hold.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        hold.camera_lv_item_reason_tv.setText("请重拍");
                        hold.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                    } else {
                        hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                    ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanList.get(position).getUnEnableDefectItems();
                    if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {//有缺陷项不可检
                        hold.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                        hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                    }
                    hold.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    hold.camera_lv_item_content_tv.setVisibility(View.GONE);
                    //驳回添加图标逻辑
                    hold.camera_lv_item_add_iv.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(photo_code_str) && photo_code_str.equals("CAMERA_ADD_ICON")) {
                    // An empty add tile: only the add layout is visible, and every status badge
                    // and the delete button are hidden.
                    hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    hold.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    hold.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                    hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                } else {
                    hold.camera_lv_item_add_iv.setVisibility(View.GONE);
                }
                break;
            case 31007:
            case 31008:
                // These two types only hide the reason label; every other view keeps the state
                // from inflation or from the previous bind.
                hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            default:
                // The default type picks one of three layouts: the add tile, description mode when
                // mCameraFlag is 31016, or a plain photo. The reason label is then set separately
                // below.
                if (!TextUtils.isEmpty(photo_code_str) && photo_code_str.equals("CAMERA_ADD_ICON")) {
                    hold.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    hold.camera_lv_item_content_tv.setVisibility(View.GONE);
                    hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                    // An add tile with no local or network path has nothing to delete, so the
                    // delete button and water tip are hidden.
                    if (TextUtils.isEmpty(_path) && TextUtils.isEmpty(netPhoto)) {
                        hold.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        hold.camera_lv_item_water_tip.setVisibility(View.GONE);
                    } else {
                        hold.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanList.get(position).getUnEnableDefectItems();
                        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {//有缺陷项不可检
                            hold.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                            hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                            if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {   //有选中的缺陷项无缺陷隐藏
                                hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                hold.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (mCameraFlag == 31016) {//水卦
                    hold.camera_lv_item_add_iv.setVisibility(View.GONE);
                    hold.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                    hold.camera_lv_item_content_tv.setText(mCameraBeanList.get(position).getPhotoDesc());
                    // An empty slot in this mode keeps its description but hides the delete button
                    // and both defect layouts.
                    if (TextUtils.isEmpty(_path) && TextUtils.isEmpty(netPhoto)) {
                        hold.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                        hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        hold.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanList.get(position).getUnEnableDefectItems();
                        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {//有缺陷项不可检
                            hold.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                            hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            hold.camera_lv_item_content_tv.setVisibility(View.GONE);
                        } else {
                            hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                            hold.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {   //有选中的缺陷项无缺陷隐藏
                                hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                hold.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                                hold.camera_lv_item_content_tv.setVisibility(View.GONE);
                            }
                        }


                    }
                } else {
                    // A plain photo row always offers delete and hides the description; the water
                    // tip is hidden only when no defect item is checked.
                    hold.camera_lv_item_add_iv.setVisibility(View.GONE);
                    hold.camera_lv_item_content_tv.setVisibility(View.GONE);
                    hold.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                    ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanList.get(position).getUnEnableDefectItems();
                    if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {//有缺陷项不可检
                        hold.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
                        hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        hold.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
                        if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {   //有选中的缺陷项无缺陷隐藏
                            hold.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            hold.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            hold.camera_lv_item_water_tip.setVisibility(View.GONE);
                        }
                    }

                }

                // Same label rules as types 31006/31009: green when a valid local file has a
                // reason, red when only a network photo has one, hidden otherwise, including for
                // add tiles.
                if (!TextUtils.isEmpty(_path) && CheckImageUtils.checkImage(_path)) {
                    if (!TextUtils.isEmpty(masterCode)) {
                        hold.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        hold.camera_lv_item_reason_tv.setText("已重拍");
                        hold.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                    } else {
                        hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(netPhoto)) {//网络纯车身图不为null
                    if (!TextUtils.isEmpty(masterCode)) {
                        hold.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        hold.camera_lv_item_reason_tv.setText("请重拍");
                        hold.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                    } else {
                        hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                } else {
                    hold.camera_lv_item_reason_ll.setVisibility(View.GONE);
                }

                break;
        }

        // A new listener per bind captures the bean and position now shown, so a recycled row
        // never clicks through to its old item.
        hold.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(hold, mCameraBean, position));
        final String finalNetPhoto = netPhoto;
        // Delete first asks for confirmation; the cancel callback only records the click, and the
        // confirm callback shows a toast then calls deletePhoto with the paths and position
        // captured at bind time.
        hold.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click handler in this class opens and closes an instrumentation span
                // around its work, then reports the view to the click-tracking helper.
                NBSActionInstrumentation.onClickEventEnter(view);
                DialogUtilsNew.ringCarDefectCloseDialog(mContext, "确定删除照片？", "",
                        false, "取消", "删除", new View.OnClickListener() {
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
                                RingCarBlackToastUtils.showRightPadding(mContext, "删除成功", 0);
                                deletePhoto(_path, finalNetPhoto, position);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }


    /**
     * Example without flag 31016, photoLimit 3: [A(local a), B(local b)] and deleting a leaves
     * [B]. B has a path and 1 < 3, so an add tile is appended, giving [B, ADD], and row 1 is
     * highlighted. With 31016 the bean at position is cleared and stays in place.
     */
    private void deletePhoto(String fileName, String netPhotoPath, int position) {
        try {
            // Removal matches on either the local or the network path, removes every match (not
            // just the first), and keeps the last match in removedBean; empty paths never match
            // because of the isEmpty checks.
            if (mCameraFlag != 31016) {
                Iterator<CameraBean> iterator = mCameraBeanList.iterator();
                CameraBean removedBean = null;
                while (iterator.hasNext()) {
                    CameraBean cameraBean = iterator.next();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String netPhoto = cameraBean.getPhotoNetPath();
                    if ((!TextUtils.isEmpty(photoLocalPath) && photoLocalPath.equals(fileName))
                            || (!TextUtils.isEmpty(netPhoto) && netPhoto.equals(netPhotoPath))) {
                        removedBean = cameraBean;
                        iterator.remove();
                    }
                }

                // When the removal emptied the list, a new add tile copies the removed bean's
                // three position fields, so the slot stays tied to the same answer, question and
                // point.
                if (mCameraBeanList.isEmpty() && removedBean != null) {
                    //添加图标
                    CameraBean addBean = new CameraBean();
                    addBean.answerposition = removedBean.answerposition;
                    addBean.questionposition = removedBean.questionposition;
                    addBean.pointposition = removedBean.pointposition;
                    addBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    mCameraBeanList.add(addBean);
                }

                // The last entry decides whether to append an add tile: an entry that is already
                // an add tile without paths stops a second one from being added.
                String last_path = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath();//最后一个
                String last_half_path = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetHalfPath();//最后一个
                String last_net_path = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath();//最后一个

                if (!TextUtils.isEmpty(last_path) || !TextUtils.isEmpty(last_net_path)) {
                    // Under the limit the new add tile copies its positions from entry 0, which
                    // belongs to the same slot as the deleted photo.
                    if (mCameraBeanList.size() < photoLimit) {
                        //添加图标
                        CameraBean mCameraBean = new CameraBean();
                        mCameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                        mCameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                        mCameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                        mCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                        if (mCameraBeanList != null) {
                            mCameraBeanList.add(mCameraBean);
                        }
                        this.notifyDataSetChanged();
                    } else {//此处表达的相拍图片已满，不需要再加加号图标
                        // At or over the limit, an add tile is appended only when the last entry
                        // has no local, half or network path.
                        if (TextUtils.isEmpty(last_path) && TextUtils.isEmpty(last_half_path) && TextUtils.isEmpty(last_net_path)) {
                            CameraBean mCameraBean = new CameraBean();
                            mCameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                            mCameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                            mCameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                            mCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                            if (mCameraBeanList != null) {
                                mCameraBeanList.add(mCameraBean);
                            }
                            this.notifyDataSetChanged();
                        }
                    }

                }
                // Moves the highlight to the last entry (usually the add tile);
                // setSelectHeightLight also triggers a refresh.
                if (mCameraBeanList != null) {
                    if (mCameraBeanList.size() > 0) {
                        setSelectHeightLight(mCameraBeanList.size() - 1);
                    }
                }
            } else {
                // Fixed-slot mode: the bean stays at its index so its description and slot remain,
                // and every photo and label path is reset to an empty string.
                CameraBean mCameraBean = mCameraBeanList.get(position);
                mCameraBean.setPhotoLocalPath("");
                mCameraBean.setPhotoNetPath("");
                mCameraBean.setPhotoNetHalfPath("");
                mCameraBean.setSignPhotoPath("");
                mCameraBean.setSmallPhotoPath("");
                mCameraBean.setPhotoLabelFullUrl("");
                mCameraBean.setPhotoLabelSmallUrl("");
                mCameraBean.setPhotoLabelLocalFullUrl("");
                mCameraBean.setPhotoLabelLocalSmallUrl("");
                // Each defect item is unchecked and unmarked with both ratios reset to -1, so
                // isChecked returns false and the row shows the no-defect state.
                for (int i = 0; i < mCameraBean.getRingCarDefectItemList().size(); i++) {
                    mCameraBean.getRingCarDefectItemList().get(i).setCheck(false);
                    mCameraBean.getRingCarDefectItemList().get(i).marked = false;
                    mCameraBean.getRingCarDefectItemList().get(i).leftRatio = -1;
                    mCameraBean.getRingCarDefectItemList().get(i).topRatio = -1;
                }
                setSelectHeightLight(position);
                this.notifyDataSetChanged();
            }
            // Afterwards the activity gets sendEditStatus, its two take-picture tips are hidden,
            // and its big-image preview is closed if it is open.
            if (mContext != null && mContext instanceof FreeCheckCameraActivity) {
                ((FreeCheckCameraActivity) mContext).sendEditStatus();
                ((FreeCheckCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                ((FreeCheckCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                if (((FreeCheckCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    ((FreeCheckCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception in deletePhoto is only printed, so a failure partway through can leave
            // the list changed without a refresh or activity update.
            e.printStackTrace();
        }
    }

    /**
     * 按钮点击问题
     *
     * @param position 选中
     */
    public void setSelectHeightLight(int position) {
        // Stores the index without a bounds check and redraws all rows; getView compares each
        // row's position with it.
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectHeightLight() {
        return mSelectPosition;
    }

    /**
     * Updates the selection in every case except a row whose network photo passes checkImage while
     * its local path fails and it has no reject reason; that case leaves the selection unchanged.
     */
    private void rejectSelectEvent(ViewHolder holder, CameraBean mCameraBean, int position) {
        final String _path = mCameraBean.getPhotoLocalPath();
        final String netPhoto = mCameraBean.getPhotoNetPath();
        final String rejectReason = mCameraBean.getRejectReason();
        if (!TextUtils.isEmpty(_path) && CheckImageUtils.checkImage(_path)) {
            mSelectPosition = position;
            notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(netPhoto) && CheckImageUtils.checkImage(netPhoto)) {
            if (!TextUtils.isEmpty(rejectReason)) {
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        } else {
            mSelectPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * One instance per bound row, holding that bind's holder, bean and position.
     */
    @NBSInstrumented
    private class CameraListSelectListener implements View.OnClickListener {

        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;

        private CameraListSelectListener(ViewHolder holder, CameraBean mCameraBean, int position) {
            this.holder = holder;
            this.mCameraBean = mCameraBean;
            this.position = position;
        }

        /**
         * The row is highlighted first, even when the context is not FreeCheckCameraActivity and
         * no preview logic runs.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            setSelectHeightLight(position);
            if (mContext != null && mContext instanceof FreeCheckCameraActivity) {
                //大图预览：有标记时优先显示带标记的图
                String loadpath = null;
                final String _path = mCameraBean.getPhotoLocalPath();
                final String netPhoto = mCameraBean.getPhotoNetPath();
                String netPhotoPath = mCameraBean.getPhotoLabelFullUrl();
                String netPhotoLocalPath = mCameraBean.getPhotoLabelLocalFullUrl();
                // Set when any defect item is marked; the loop scans the whole list and doesn't
                // stop at the first hit.
                boolean markedFlag = false;
                for (DefectItemsBaseBean defectItemBean : mCameraBean.getRingCarDefectItemList()) {
                    if (defectItemBean.marked) {
                        markedFlag = true;
                    }
                }
                // Preview source order: the labelled local image, then the labelled URL (both only
                // when an item is marked), then the network photo, then the local file. Each must
                // be non-empty and pass checkImage; a null result takes the add-tile path below.
                if (!TextUtils.isEmpty(netPhotoLocalPath) && CheckImageUtils.checkImage(netPhotoLocalPath) && markedFlag) {
                    loadpath = netPhotoLocalPath;
                } else if (!TextUtils.isEmpty(netPhotoPath) && CheckImageUtils.checkImage(netPhotoPath) && markedFlag) {
                    loadpath = netPhotoPath;
                } else if (!TextUtils.isEmpty(netPhoto) && CheckImageUtils.checkImage(netPhoto)) {
                    loadpath = netPhoto;
                } else if (TextUtils.isEmpty(_path) || !CheckImageUtils.checkImage(_path)) {
                    loadpath = null;
                } else {
                    loadpath = _path;
                }

                //将图片大图显示
                if (!TextUtils.isEmpty(loadpath) && CheckImageUtils.checkImage(loadpath)) {
                    ((FreeCheckCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    // The take-picture tips are hidden only for type 31006 without a reject
                    // reason; any other preview shows them.
                    if (mType == 31006 && TextUtils.isEmpty(mCameraBean.getRejectReason())) {
                        ((FreeCheckCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                        ((FreeCheckCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                    } else {
                        ((FreeCheckCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                        ((FreeCheckCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                    }
                    ((FreeCheckCameraActivity) mContext).camera_see_big_img_pv.setImageString(loadpath);
                    Log.e("==缺陷相机==", "==__path==" + loadpath);
                } else {
                    ((FreeCheckCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                    ((FreeCheckCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                    ((FreeCheckCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                    Log.e("==缺陷相机==", "==加号==");
                }

                // The defect layout is hidden whenever the activity's defectTitle contains either
                // phrase, so defectTitle must be non-null. Otherwise it shows for types other than
                // 31006 to 31008, and for those three only when the bean has a reject reason.
                if (mType != 31006 && mType != 31007 && mType != 31008) {
                    if (((FreeCheckCameraActivity) mContext).defectTitle.contains("留痕")
                            || ((FreeCheckCameraActivity) mContext).defectTitle.contains("受限不可检")) {
                        ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    } else {
                        ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (((FreeCheckCameraActivity) mContext).defectTitle.contains("留痕")
                            || ((FreeCheckCameraActivity) mContext).defectTitle.contains("受限不可检")) {
                        ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(mCameraBean.getRejectReason())) {
                            ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                        } else {
                            ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                //按钮显示切换
                if (((FreeCheckCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    // Chooses "fix" or "add" for the defect button based on whether any item is
                    // checked, reading the bean by position from the current list rather than the
                    // captured one.
                    if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                        ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_fix_defect);
                        ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_text.setText("修改缺陷");
                    } else {
                        ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_add_defect);
                        ((FreeCheckCameraActivity) mContext).ring_car_big_img_defect_text.setText("添加缺陷");
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Caches each inflated row's child views so later binds skip findViewById.
     */
    private static class ViewHolder {
        private LinearLayout camera_lv_item_reason_ll;
        private ImageView camera_lv_item_reason_iv;
        private TextView camera_lv_item_reason_tv;
        private LinearLayout camera_lv_item_no_defect_layout;
        private LinearLayout camera_lv_item_unEnable_layout;//存在不可用缺陷项
        private TextView camera_lv_item_num_tv;
        private RelativeLayout camera_lv_item_layout;//最外层大布局
        private TextView camera_lv_item_content_tv;
        private LinearLayout camera_lv_item_add_iv;
        private View camera_photo_item_line;
        private ImageView camera_lv_item_iv;
        private ImageView camera_lv_item_delete_iv;
        private TextView camera_lv_item_water_tip;
    }

    public void updateListView(ArrayList<CameraBean> currentCameraBeans) {
        // Swaps the backing list without resetting mSelectPosition, so the highlight stays on the
        // same index even if that index now holds a different photo.
        this.mCameraBeanList = currentCameraBeans;
        notifyDataSetChanged();
    }

    /**
     * Returns true at the first checked item and false for an empty list; a null list throws
     * NullPointerException.
     */
    private boolean isChecked(List<DefectItemsBaseBean> ringCarDefectItemList) {
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if (ringCarDefectItemList.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last checked item that matches wins. Example: a checked item with value code V100, then
     * a checked item of type RP007 with another code, gives "泡水异常". A checked item with a null
     * value code throws before the type check.
     */
    private String getCheckedWaterTip(List<DefectItemsBaseBean> ringCarDefectItemList) {
        String s = "";
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if (ringCarDefectItemList.get(i).isCheck()) {
                if (ringCarDefectItemList.get(i).getDefectValueCode().equals("V100")) {
                    s = "泡水正常";
                } else if ("RP007".equals(ringCarDefectItemList.get(i).getDefectType())) {
                    s = "泡水异常";
                }
            }
        }
        return s;
    }

    /**
     * @param bitmap     原图
     * @param degree     旋转度数
     * @return 旋转后的图片
     */
    public  Bitmap rotatePicture(final Bitmap bitmap, final int degree) {

        // Rotates about the origin, and createBitmap sizes the result to the rotated bounds, so a
        // 400 by 300 bitmap turned 90 degrees comes back 300 by 400. Filtering is on, and the
        // source bitmap is left as it was.
        Matrix matrix = new Matrix() ;

        matrix.postRotate(degree) ;

        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) ;// 创建新的图片

        return bmp ;
    }

    /**
     * Null arguments return false without touching the file system. Otherwise it overwrites
     * filePath with a quality-100 JPEG and returns the compress result, or false if opening or
     * writing throws; the stream is closed in the finally block either way.
     */
    public  boolean saveBmpToPath(final Bitmap bitmap, final String filePath) {
        if ((bitmap == null) || (filePath == null)) {
            return false;
        }
        boolean result = false;
        File file = new File(filePath);
        OutputStream stream = null;
        try {
            stream  = new FileOutputStream(file);
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);//原图质量存储
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
