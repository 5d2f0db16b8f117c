/*
 * Drives the photo strip of a camera screen: each CameraBean in a shared list becomes one row with
 * a thumbnail, an index label, a description, an AI-status marker, a reason badge and delete/add
 * icons. Which of those views show is decided in getView by two integers given at construction,
 * mType (the outer switch) and mCameraFlag (the inner switches). Selecting a row stores its index
 * and rebinds the list; for some flags the selected row also loads a guide image into the hosting
 * CameraImplActivity, and a tap opens that activity's large-image viewer. Deleting goes through a
 * confirmation dialog into deletePhoto. That method either blanks the entry in place or removes
 * matching entries from the list, then posts a ChildSubmitToParentEvent on RxBus2 for each
 * removal.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 相机适配器
 */

public class CameraBaseAdapter extends BaseAdapter {
    /**
     * The adapter keeps this exact list reference and deletePhoto edits it in place, so whoever
     * passed it in sees the removals and appended placeholders. Placeholder rows are ordinary
     * entries whose photoOnlyCode is "CAMERA_ADD_ICON".
     */
    private ArrayList<CameraBean> mCameraBeanList;
    private Context mContext;
    /**
     * Chooses how rows are numbered, which views a row shows, which guide image is loaded and how
     * deletePhoto behaves. The values tested are 31001, 31002, 31004, 31015, 31016, 31020, 31111,
     * 31112 and 31113.
     */
    private int mCameraFlag;
    /**
     * Chooses the outer branch of getView's status switch. 31007 and 31008 only hide the reason
     * row, 31006 and 31009 share one branch, and every other value goes to the default branch.
     */
    private int mType;//标志从哪里返回回来的
    /**
     * Index of the highlighted row, starting at 0 so the first row is highlighted on the first
     * bind. It is only moved by setSelectHeightLight and is not clamped when the list changes.
     */
    private int mSelectPosition = 0;
    private final int selectBeat = 2;
    /**
     * When false, setGuideImage hides the guide image view. The four-argument constructor leaves
     * it true.
     */
    private boolean isshow = true;


    /**
     * Stores the list by reference; isshow keeps its default of true.
     */
    public CameraBaseAdapter(Context context, ArrayList<CameraBean> cameraBeanList
            , int cameraFlag, int type) {
        this.mContext = context;
        this.mCameraBeanList = cameraBeanList;
        this.mCameraFlag = cameraFlag;
        this.mType = type;
    }

    /**
     * Same as the other constructor, but also sets whether the guide image may be shown.
     */
    public CameraBaseAdapter(Context context, ArrayList<CameraBean> cameraBeanList
            , int cameraFlag, int type , boolean isshow) {
        this.mContext = context;
        this.mCameraBeanList = cameraBeanList;
        this.mCameraFlag = cameraFlag;
        this.mType = type;
        this.isshow = isshow;
    }

    /**
     * Counts every entry, including "CAMERA_ADD_ICON" placeholder rows, so placeholders get a row
     * like any photo.
     */
    @Override
    public int getCount() {
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    /**
     * The row id is simply the index, so ids shift when deletePhoto removes entries ahead of a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: recycles or inflates the view, applies the selection highlight, sets the
     * index label, description, AI marker and thumbnail, then runs the mType/mCameraFlag switches
     * that decide badge and icon visibility. It finishes by attaching the select and delete
     * listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled, so a reused view keeps every visibility its previous position left.
        // Any view a branch below does not set explicitly shows that stale state.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_camera_lv_item, null);
            holder = new ViewHolder();

            holder.camera_lv_item_layout = (RelativeLayout) convertView.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            holder.camera_lv_item_ai_status = (ImageView) convertView.findViewById(R.id.camera_lv_item_ai_status);
            holder.camera_lv_item_reason_ll = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_reason_iv);
            holder.camera_lv_item_reason_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            holder.camera_lv_item_add_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_add_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The highlighted row gets the outlined background. For flags 31001, 31002 and 31020 it
        // also pushes its guide image into the activity, so the guide follows the selection each
        // time setSelectHeightLight rebinds the list.
        if (mSelectPosition == position) {
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.check_orange_yellow_line_rectangle);
            boolean isUnder = false;
            if (mCameraFlag == 31001
                    || mCameraFlag == 31002
                    || mCameraFlag == 31020) {
                isUnder = true;
            } else {
                isUnder = false;
            }
            if (isUnder) {
                setGuideImage(mContext, position, mCameraBeanList);
            }
        } else {
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.ring_car_camera_add_background);
        }
        // Value 2 from getRequire marks a shot that gets the "选拍" label in the branches below.
        final CameraBean mCameraBean = mCameraBeanList.get(position);
        final int answerType = mCameraBean.getRequire();//当事故等可能有多选没选的图显示选拍字样
        //TODO 设置数字
        String camera_num = "";
        // Builds the "n/total" label from the 1-based position. For 31001, 31020 and 31016 the
        // total is the full size, e.g. position 0 of 5 entries gives "1/5". For the multi-photo
        // flags one entry is subtracted, e.g. position 2 of 4 entries gives "3/3". Any other flag
        // leaves the label empty.
        switch (mCameraFlag) {
            case 31001:
            case 31020:
            case 31016:
                camera_num = (position + 1) + "/" + mCameraBeanList.size();
                break;
            case 31002:
            case 31004:
            case 31015:
            case 31111:
            case 31112:
            case 31113:
                camera_num = (position + 1) + "/" + (mCameraBeanList.size() - 1);
                break;
        }
        holder.camera_lv_item_num_tv.setText(camera_num);

        //TODO 设置内容
        final String photoDesc = mCameraBeanList.get(position).getPhotoDesc();
        // The description is set on every bind, but its visibility is only changed by some
        // branches below.
        holder.camera_lv_item_content_tv.setText(photoDesc);

        //TODO 设置原因
        final String rejectReason = mCameraBeanList.get(position).getRejectReason();

        final String photoOnlyCode = mCameraBean.getPhotoOnlyCode();
        //设置AI识别状态，状态为0时显示
        if (mCameraBeanList.get(position).getAiStatus() == 0) {
            holder.camera_lv_item_ai_status.setVisibility(View.VISIBLE);
        } else {
            holder.camera_lv_item_ai_status.setVisibility(View.GONE);
        }
        //设置图片地址
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        final String photoNetHalfPath = mCameraBeanList.get(position).getPhotoNetHalfPath();
        // A network path wins over a local path; only the network load passes the 120 by 90 size.
        // With neither path the thumbnail view is hidden rather than cleared.
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoNetPath
                    , holder.camera_lv_item_iv, 120, 90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoLocalPath
                    , holder.camera_lv_item_iv);
        } else {
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }
        //TODO 设置红感叹号、蓝√号等合格不合格
        switch (mType) {
            // Only the reason row is hidden here. The number, delete and add icons keep whatever
            // state the recycled view had.
            case 31007:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            case 31008:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            // Three cases, tested in order: a local file accepted by CheckImageUtils.checkImage,
            // then a non-empty network path, then neither.
            case 31006:
            case 31009:
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    // A local photo plus a reject reason means the rejected shot was taken again.
                    // The row shows "已重拍" with que_ren_icon and hides both the delete and add
                    // icons.
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                        holder.camera_lv_item_reason_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    } else {
                        // The placeholder row hides its number and reason. It shows the add icon,
                        // plus the delete icon for the multi-photo flags only.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            if (mCameraFlag == 31004
                                    || mCameraFlag == 31111
                                    || mCameraFlag == 31112
                                    || mCameraFlag == 31015
                                    || mCameraFlag == 31113
                                    ) {
                                //展示删除按钮
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            } else {
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            }
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        } else {//拍摄完照片，原因部分按类型进行显示处理
                            // A taken photo with no reject reason gets its badge by flag. Flags
                            // not listed here leave the badge views unchanged.
                            switch (mCameraFlag) {
                                case 31001:
                                case 31016:
                                    // The optional-shot label wins first. Otherwise mType 31009
                                    // hides the badge, and any other mType in this branch shows
                                    // "已补拍" with an icon.
                                    if (answerType == 2) {//require为2时显示选拍字样
                                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                        holder.camera_lv_item_reason_tv.setText("选拍");
                                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));//橙色
                                        holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    } else if (mType == 31009) {
                                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                        holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    } else {//显示已补拍字样
                                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                        holder.camera_lv_item_reason_tv.setText("已补拍");
                                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                                        holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                    }
                                    // These lines run after every one of the three outcomes above.
                                    // The icon resource is set even when the icon is hidden, so it
                                    // is ready when another branch shows it.
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                    break;
                                case 31002:
                                case 31004:
                                case 31015:
                                case 31111:
                                case 31112:
                                case 31113:
                                    // Multi-photo rows show their number and a delete icon but no
                                    // reason badge.
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                    break;
                                // Flag 31020 never shows a reason badge or a delete icon in this
                                // branch.
                                case 31020:
                                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                    holder.camera_lv_item_reason_tv.setVisibility(View.GONE);
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                    break;

                            }
                            // No taken photo offers the add icon.
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    // A network-only photo with a reject reason shows "重拍" with tanhao_icon and no
                    // delete icon. Without a reason, only the number is shown.
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    }
                    // The description stays visible for single-slot flags and is hidden for
                    // multi-photo flags. Other flags keep whatever state the view had.
                    switch (mCameraFlag) {
                        case 31001:
                        case 31020:
                        case 31016:
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            break;
                        case 31002:
                        case 31004:
                        case 31015:
                        case 31111:
                        case 31112:
                        case 31113:
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            break;
                    }
                    // Network-only photos never offer the add icon in this branch.
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                } else {
                    // No usable photo at all. A placeholder just shows its add icon with
                    // everything else hidden.
                    if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                        holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    } else {
                        //未拍摄照片，原因部分按类型进行显示处理
                        switch (mCameraFlag) {
                            case 31001:
                            case 31016:
                                if (answerType == 2) {//require为2时显示选拍字样
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("选拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));//橙色
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                } else {//显示补拍字样
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("补拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                }
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                break;
                            case 31020:
                                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                holder.camera_lv_item_reason_tv.setVisibility(View.GONE);
                                holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                break;
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    }
                }
                break;
            // Every mType not matched above lands here. Delete availability in this branch depends
            // on which paths are filled.
            default:
                switch (mCameraFlag) {
                    case 31001:
                    case 31020:
                    case 31016:
                        // Same optional-shot rule as above; any other require value hides the
                        // reason row entirely.
                        if (answerType == 2) {//require为2时显示选拍字样
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("选拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));//橙色
                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        }
                        // A local path or a half network path makes the slot deletable. A full
                        // network path alone is deletable only when
                        // CheckSDKUtils.getCameraCallBack() is non-null.
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(photoNetHalfPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);//半地址图片时的删除按钮进行显示处理
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            String photopath = photoNetPath;
                            if (!TextUtils.isEmpty(photopath) && null != CheckSDKUtils.getCameraCallBack()) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        break;
                    case 31004:
                    case 31015:
                    case 31111:
                    case 31112:
                    case 31113:
                        // A placeholder offers add, and also delete if it already holds a local or
                        // network path. A real photo row always offers delete.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath)) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        }
                        // Multi-photo rows never show a reason badge in this branch.
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                    case 31002:
                        // With a local photo the row shows number and delete. Otherwise it becomes
                        // an add slot, which still gets a delete icon if it has a network path.
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(photoNetPath)) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                }
                break;
        }
        // Snapshots of the paths captured by the delete listener. Deletion matches on the paths as
        // they were at bind time, not on whatever the entry holds when the dialog is confirmed.
        final String finalPhotoLocalPath = photoLocalPath;
        final String finalPhotoNetPath = photoNetPath;

        // A new listener is attached on every bind, so a recycled row always acts on its current
        // position and bean.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder, mCameraBean, position));

        // Delete is two-step: the icon opens a confirmation dialog, and only its confirm button
        // calls deletePhoto.
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.deletePhotoDialog(mContext, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除图片操作
                        deletePhoto(finalPhotoLocalPath, finalPhotoNetPath, position);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 删除图片
     */
    private void deletePhoto(String fileName, String netpath, int position) {
        switch (mCameraFlag) {
            // The slot stays in the list, so the count and numbering do not change. All path
            // fields are emptied and the bean is marked deleted with aiStatus -1, which hides the
            // AI marker on the rebind.
            case 31001:
            case 31020:
            case 31016:
                mCameraBeanList.get(position).setPhotoLocalPath("");
                mCameraBeanList.get(position).setPhotoNetPath("");
                mCameraBeanList.get(position).setPhotoNetHalfPath("");
                mCameraBeanList.get(position).setSmallPhotoPath("");
                mCameraBeanList.get(position).setNotFound(0);
                mCameraBeanList.get(position).setFromPanoramicPhoto(0);
                mCameraBeanList.get(position).setDelete(true);
                mCameraBeanList.get(position).setAiStatus(-1);
                mCameraBeanList.get(position).setNot43(false);
                notifyDataSetChanged();
                break;
            // Entries are matched by path, not by position, so duplicates of the same path are all
            // removed, each posting OTHER_PHOTO_FINISHED_FLAG_EDIT. For example, removing one of 4
            // entries leaves 3 and moves the highlight to index 2.
            case 31002:
                Iterator<CameraBean> iterator = mCameraBeanList.iterator();
                while (iterator.hasNext()) {
                    CameraBean cameraBean = iterator.next();
                    String mLocalPath = cameraBean.getPhotoLocalPath();
                    String mNetPath = cameraBean.getPhotoNetPath();
                    if ((!TextUtils.isEmpty(mLocalPath) && mLocalPath.equals(fileName))
                            || (!TextUtils.isEmpty(mNetPath) && mNetPath.equals(netpath))) {
                        iterator.remove();
                        //删除 数量-1发送通知
                        ChildSubmitToParentEvent mTakePhoto = new ChildSubmitToParentEvent
                                (FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                        RxBus2.get().post(mTakePhoto);
                    }
                }
                // Highlighting the last row also rebinds the list through notifyDataSetChanged.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31004:
                // If the last entry holds a local or network path, no placeholder trails the list
                // yet, so one is appended. It copies the answer, question and point positions from
                // the first entry.
                if (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath().equals("")) || (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath().equals("")))) {
                    CameraBean mBean = new CameraBean();
                    mBean.answerposition = mCameraBeanList.get(0).answerposition;
                    mBean.questionposition = mCameraBeanList.get(0).questionposition;
                    mBean.pointposition = mCameraBeanList.get(0).pointposition;
                    mBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    if (null != mCameraBeanList) {
                        mCameraBeanList.add(mBean);
                    }
                    notifyDataSetChanged();
                }
                // The placeholder's paths are empty, so the removal loop never matches it, and a
                // trailing pathless entry is never matched either. The list therefore keeps at
                // least one entry for get(0) below to read.
                Iterator<CameraBean> iterator01 = mCameraBeanList.iterator();
                while (iterator01.hasNext()) {
                    CameraBean cameraBean = iterator01.next();
                    //删除 数量-1发送通知
                    String mLocalPath = cameraBean.getPhotoLocalPath();
                    String mNetPath = cameraBean.getPhotoNetPath();
                    if ((!TextUtils.isEmpty(mLocalPath) && mLocalPath.equals(fileName))
                            || (!TextUtils.isEmpty(mNetPath) && mNetPath.equals(netpath))) {
                        iterator01.remove();
                        // Each removal posts ACCIDENT_FINISHED_FLAG_EDIT, carrying the first
                        // remaining entry's pointposition as accentposition.
                        ChildSubmitToParentEvent mScanEvent = new ChildSubmitToParentEvent
                                (FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                        mScanEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mScanEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31015:
                // Same placeholder-then-remove steps as flag 31004.
                if (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath().equals("")) || (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath().equals("")))) {
                    CameraBean mBean = new CameraBean();
                    mBean.answerposition = mCameraBeanList.get(0).answerposition;
                    mBean.questionposition = mCameraBeanList.get(0).questionposition;
                    mBean.pointposition = mCameraBeanList.get(0).pointposition;
                    mBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    if (null != mCameraBeanList) {
                        mCameraBeanList.add(mBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> iterator02 = mCameraBeanList.iterator();
                while (iterator02.hasNext()) {
                    CameraBean cameraBean = iterator02.next();
                    //删除 数量-1发送通知
                    String mLocalPath = cameraBean.getPhotoLocalPath();
                    String mNetPath = cameraBean.getPhotoNetPath();
                    if ((!TextUtils.isEmpty(mLocalPath) && mLocalPath.equals(fileName))
                            || (!TextUtils.isEmpty(mNetPath) && mNetPath.equals(netpath))) {
                        iterator02.remove();
                        // Removals here post FIRE_FINISHED_FLAG_EDIT.
                        ChildSubmitToParentEvent mScanEvent = new ChildSubmitToParentEvent
                                (FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                        mScanEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mScanEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31111:
                // Same placeholder-then-remove steps as flag 31004.
                if (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath().equals("")) || (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath().equals("")))) {
                    CameraBean mBean = new CameraBean();
                    mBean.answerposition = mCameraBeanList.get(0).answerposition;
                    mBean.questionposition = mCameraBeanList.get(0).questionposition;
                    mBean.pointposition = mCameraBeanList.get(0).pointposition;
                    mBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    if (null != mCameraBeanList) {
                        mCameraBeanList.add(mBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> iterator05 = mCameraBeanList.iterator();
                while (iterator05.hasNext()) {
                    CameraBean cameraBean = iterator05.next();
                    //删除 数量-1发送通知
                    String mLocalPath = cameraBean.getPhotoLocalPath();
                    String mNetPath = cameraBean.getPhotoNetPath();
                    if ((!TextUtils.isEmpty(mLocalPath) && mLocalPath.equals(fileName))
                            || (!TextUtils.isEmpty(mNetPath) && mNetPath.equals(netpath))) {
                        iterator05.remove();
                        // Removals here post APPEARANCE_FINISHED_FLAG_EDIT.
                        ChildSubmitToParentEvent mScanEvent = new ChildSubmitToParentEvent
                                (FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                        mScanEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mScanEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31112:
                // Same placeholder-then-remove steps as flag 31004.
                if (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath().equals("")) || (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath().equals("")))) {
                    CameraBean mBean = new CameraBean();
                    mBean.answerposition = mCameraBeanList.get(0).answerposition;
                    mBean.questionposition = mCameraBeanList.get(0).questionposition;
                    mBean.pointposition = mCameraBeanList.get(0).pointposition;
                    mBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    if (null != mCameraBeanList) {
                        mCameraBeanList.add(mBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> iterator06 = mCameraBeanList.iterator();
                while (iterator06.hasNext()) {
                    CameraBean cameraBean = iterator06.next();
                    //删除 数量-1发送通知
                    String mLocalPath = cameraBean.getPhotoLocalPath();
                    String mNetPath = cameraBean.getPhotoNetPath();
                    if ((!TextUtils.isEmpty(mLocalPath) && mLocalPath.equals(fileName))
                            || (!TextUtils.isEmpty(mNetPath) && mNetPath.equals(netpath))) {
                        iterator06.remove();
                        // Removals here post INTERIOR_FINISHED_FLAG_EDIT.
                        ChildSubmitToParentEvent mScanEvent = new ChildSubmitToParentEvent
                                (FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                        mScanEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mScanEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31113:
                // Same placeholder-then-remove steps as flag 31004.
                if (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath().equals("")) || (mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath() != null && !(mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath().equals("")))) {
                    CameraBean mBean = new CameraBean();
                    mBean.answerposition = mCameraBeanList.get(0).answerposition;
                    mBean.questionposition = mCameraBeanList.get(0).questionposition;
                    mBean.pointposition = mCameraBeanList.get(0).pointposition;
                    mBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    if (null != mCameraBeanList) {
                        mCameraBeanList.add(mBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> iterator04 = mCameraBeanList.iterator();
                while (iterator04.hasNext()) {
                    CameraBean cameraBean = iterator04.next();
                    //删除 数量-1发送通知
                    String mLocalPath = cameraBean.getPhotoLocalPath();
                    String mNetPath = cameraBean.getPhotoNetPath();
                    if ((!TextUtils.isEmpty(mLocalPath) && mLocalPath.equals(fileName))
                            || (!TextUtils.isEmpty(mNetPath) && mNetPath.equals(netpath))) {
                        iterator04.remove();
                        // Removals here post POWER_FINISHED_FLAG_EDIT.
                        ChildSubmitToParentEvent mScanEvent = new ChildSubmitToParentEvent
                                (FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                        mScanEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mScanEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
        }
        // Hides the activity's large-image viewer so it does not keep showing a photo that was
        // just removed or blanked.
        if (null != mContext && mContext instanceof CameraImplActivity) {
            View camera_see_big_img_layout = ((CameraImplActivity) mContext).camera_see_big_img_layout;
            if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        private RelativeLayout camera_lv_item_layout;
        private TextView camera_lv_item_num_tv;
        private ImageView camera_lv_item_delete_iv;
        private TextView camera_lv_item_content_tv;
        private ImageView camera_lv_item_ai_status;//用来显示ai识别状态
        private LinearLayout camera_lv_item_reason_ll;
        private ImageView camera_lv_item_reason_iv;
        private TextView camera_lv_item_reason_tv;
        private ImageView camera_lv_item_iv;
        private ImageView camera_lv_item_add_iv;
    }

    /**
     * Besides storing the index, this rebinds every visible row. Through getView that also
     * refreshes the guide image for the newly selected row.
     */
    public void setSelectHeightLight(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectHeightLight() {
        return mSelectPosition;
    }

    /**
     * 设置车辆指导图
     */
    private void setGuideImage(Context mContext, int position, List<CameraBean> mList) {
        if (null == mList) return;
        if (mList.size() == 0) return;
        if (!(mContext instanceof CameraImplActivity)) return;
        CameraImplActivity mActivity = (CameraImplActivity) mContext;
        ImageView camera_impl_guide_iv = mActivity.camera_impl_guide_iv;
        LinearLayout camera_impl_guide_layout_trace = mActivity.camera_impl_guide_layout_trace;
        // Flag 31020 shows the trace layout in place of the guide image. With isshow false only
        // the guide image is hidden, and the trace layout keeps its current visibility.
        if (isshow) {
            if (this.mCameraFlag == 31020) {
                camera_impl_guide_layout_trace.setVisibility(View.VISIBLE);
                camera_impl_guide_iv.setVisibility(View.GONE);
            } else {
                camera_impl_guide_layout_trace.setVisibility(View.GONE);
                camera_impl_guide_iv.setVisibility(View.VISIBLE);
            }
        } else {
            camera_impl_guide_iv.setVisibility(View.GONE);
        }

        switch (mCameraFlag) {
            case 31001:
            case 31020:
                // The guide image comes from the bean's guide address. The info text combines the
                // index and the description, e.g. position 1 of 6 gives "2/6 " followed by the
                // description.
                String path = mList.get(position).getGuideAddress();
                Glide.with(mContext)
                        .load(path)
                        .into(camera_impl_guide_iv);
                TextView camera_impl_guide_info_tv = mActivity.camera_impl_guide_info_tv;
                String num = (position + 1) + "/" + mList.size();
                camera_impl_guide_info_tv.setText(num + " " + mList.get(position).getPhotoDesc());
                break;
            case 31016:
                String guideAddress = mList.get(position).getGuideAddress();
                Glide.with(mContext)
                        .load(guideAddress)
                        .into(camera_impl_guide_iv);

                TextView camera_impl_guide_info_tv2 = mActivity.camera_impl_guide_info_tv;
                String circuitnum = (position + 1) + "/" + mList.size();
                camera_impl_guide_info_tv2.setText(circuitnum + " " + mList.get(position).getPhotoDesc());
                break;
            case 31002:
            case 31004:
            case 31015:
            case 31111:
            case 31112:
            case 31113:
                // Multi-photo flags show one fixed frame resource instead of a per-entry guide.
                int r = R.mipmap.defect_frame_img;
                Glide.with(mContext)
                        .load(r)
                        .into(camera_impl_guide_iv);
                break;
        }
    }

    /**
     * Row tap handler. It holds the bean and position from the bind that created it.
     */
    private class CameraListSelectListener implements View.OnClickListener {
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;

        private CameraListSelectListener(ViewHolder holder, CameraBean cameraBean, int position) {
            this.holder = holder;
            this.mCameraBean = cameraBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // 查看图片的大图页面
            setSelectHeightLight(position);
            if (null != mContext && mContext instanceof CameraImplActivity) {
                final String photoLocalPath = mCameraBean.getPhotoLocalPath();
                String photoNetPath = mCameraBean.getPhotoNetPath();
                // A valid local file opens the viewer with the rotate button. Its click listener
                // is replaced on each tap, so it always rotates the photo tapped last.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraImplActivity) mContext).camera_edit_change180.setVisibility(View.VISIBLE);//180旋转图片
                    ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                    Log.e("==基本相机==", "==photoLocalPath==" + photoLocalPath);

                    ((CameraImplActivity) mContext).camera_edit_change180.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("==基本相机==", "==翻转点击事件==" + photoLocalPath);
                            // Decodes the file, rotates it 180 degrees, overwrites the same path
                            // as a JPEG at quality 100 and reloads the viewer. An undecodable file
                            // makes it return without changes.
                            Bitmap readyImg = BitmapFactory.decodeFile(photoLocalPath);
                            if (null == readyImg) return;
                            Bitmap bitmap = rotatePicture(readyImg, 180);
                            saveBmpToPath(bitmap, photoLocalPath);
                            ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                        }
                    });

                } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                    ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraImplActivity) mContext).camera_edit_change180.setVisibility(View.GONE);//180旋转图片
                    ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoNetPath);
                    Log.e("==基本相机==", "==photoNetPath==" + photoNetPath);
                } else {
                    ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                    Log.e("==基本相机==", "==加号==");
                }
                ((CameraImplActivity) mContext).setNotSeeIsVisible();
            }
        }
    }

    /**
     * Selects the position unless the photo exists only as a network image with no reject reason;
     * in that case the selection is left unchanged.
     */
    private void rejectSelectEvent(ViewHolder holder, CameraBean mCameraBean, int position) {
        final String photoLocalPath = mCameraBean.getPhotoLocalPath();
        String photoNetPath = mCameraBean.getPhotoNetPath();
        String rejectReason = mCameraBean.getRejectReason();
        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            // 本地有照片直接设置选中状态
            setSelectHeightLight(position);
        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            if (!TextUtils.isEmpty(rejectReason)) {
                // 原因不为空的时候 需要设置为选中状态
                setSelectHeightLight(position);
            }
        } else {
            setSelectHeightLight(position);
        }
    }

    /**
     * 旋转图片
     *
     * @param bitmap  原图
     * @param degrees 旋转角度
     * @return 旋转后的图片
     */
    public Bitmap rotatePicture(final Bitmap bitmap, final int degrees) {
        // postRotate about the origin followed by createBitmap re-fits the result to its new
        // bounds with filtering. A 180 degree turn keeps the size, e.g. 800x600 stays 800x600; 90
        // degrees would give 600x800.
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * 保存方法
     */
    public boolean saveBmpToPath(final Bitmap bitmap, final String path) {
        // A null bitmap or a null path returns false before any file is opened.
        if (bitmap == null) {
            return false;
        }
        
        if (path == null) {
            return false;
        }
        
        OutputStream os = null;
        boolean isSuccess = false;
        try {
            File file = new File(path);
            // Opening the stream truncates any existing file at the path. If compress then fails,
            // the old image is already gone.
            os = new FileOutputStream(file);
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Replaces the list reference and rebinds. mSelectPosition is kept, so if it is past the end
     * of the new list, no row is highlighted.
     */
    public void updateListView(ArrayList<CameraBean> photoList) {
        Log.e("==拍照后更新列表数据==", "adapter--updateListView()");
        CameraBaseAdapter.this.mCameraBeanList = photoList;
        CameraBaseAdapter.this.notifyDataSetChanged();
    }
}
