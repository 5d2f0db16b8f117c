/*
 * Drives a list of photo slots for reject mode: each CameraBean becomes a row with a thumbnail, a
 * red or green status badge, a caption and a delete button, and the adapter tracks one selected
 * slot in mSelectPosition. getView picks the thumbnail source, preferring the network path over
 * the local one, and derives badge and button visibility from the bean's paths, status and checked
 * defects. Tapping a row selects it and, when the context is NewRejectModeCameraActivity, pushes
 * the chosen image into that activity's public big-image panel and defect controls. Deleting
 * clears the bean's paths and defect marks in place and needs that activity as context. Two
 * standalone bitmap helpers save a JPEG and rotate an image.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import java.util.List;

/**
 * 打回拍照类型的基础adapter适配器
 */
public class NewRejectModeCameraBaseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so deletePhoto's edits to beans show up in the caller's list
     * too.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Compared only against "4": that value enables the no-defect badge in rows and the defect
     * layout in the big-image panel; with the two-argument constructor it stays null and both stay
     * hidden.
     */
    private String modeId;
    private final int selectBeat=2;
    /**
     * Read by setGuideImage to show or hide the guide image; stays true unless the four-argument
     * constructor passes false.
     */
    private boolean isshow=true;

    /**
     * Leaves modeId null and isshow true.
     */
    public NewRejectModeCameraBaseAdapter(Context context, ArrayList<CameraBean> mCameraBeanList) {
        mContext = context;
        this.mCameraBeanList = mCameraBeanList;
    }

    public NewRejectModeCameraBaseAdapter(Context context, ArrayList<CameraBean> mCameraBeanList,boolean isshow,String modelid) {
        mContext = context;
        this.mCameraBeanList = mCameraBeanList;
        this.isshow = isshow;
        this.modeId=modelid;
    }


    @Override
    public int getCount() {

        // One row per bean in the current list.
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }
    //定义一个选中的位置
    private int mSelectPosition = 0;
    /**
     * Caches the row's child views on the row's tag, so recycled rows skip repeated findViewById
     * lookups.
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
        private LinearLayout camera_lv_item_no_defect_layout;
        private View camera_photo_item_line;
        private TextView camera_photo_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params of the item layout's root are
            // dropped.
            view = LayoutInflater.from(mContext).inflate(R.layout.new_reject_mode_camera_photo_item, null);
            holder.camera_lv_item_layout = (RelativeLayout) view.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv = (TextView) view.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv = (ImageView) view.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv = (TextView) view.findViewById(R.id.camera_lv_item_content_tv);
            holder.camera_lv_item_reason_ll = (LinearLayout)view.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_tv = (TextView) view.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv = (ImageView) view.findViewById(R.id.camera_lv_item_iv);
            holder.camera_lv_item_add_iv = (LinearLayout) view.findViewById(R.id.camera_lv_item_add_iv);
            holder.camera_lv_item_no_defect_layout = (LinearLayout) view.findViewById(R.id.camera_lv_item_no_defect_layout);
            holder.camera_photo_item_line = (View) view.findViewById(R.id.camera_photo_item_line);
            holder.camera_photo_name = (TextView) view.findViewById(R.id.camera_photo_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.camera_photo_name.setText(mCameraBeanList.get(position).getPhotoDesc());

        // Only the selected row shows its underline and refreshes the guide image, so the guide
        // image follows whichever row is bound while selected.
        if (mSelectPosition == position) {
            holder.camera_photo_item_line.setVisibility(View.VISIBLE);
            setGuideImage(mContext, position, mCameraBeanList);
        } else {
            holder.camera_photo_item_line.setVisibility(View.GONE);
        }

        final CameraBean mCameraBean = mCameraBeanList.get(position);
        final String mPhotoName = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(mPhotoName);

        final Integer rejectModeStatus = mCameraBeanList.get(position).getRejectModeStatus();
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        String photoHalfImgNetPath = mCameraBeanList.get(position).getPhotoNetHalfPath();
        //网络路径不为空时优先显示网络图片,否则显示本地图片
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(mContext, photoNetPath, holder.camera_lv_item_iv,120,90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(mContext, photoLocalPath, holder.camera_lv_item_iv);
        } else {
            // No photo at all: the thumbnail is hidden and the add placeholder shown instead.
            holder.camera_lv_item_iv.setVisibility(View.GONE);
            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
        }
        // Rows with a local photo that passes CheckImageUtils.checkImage show delete and badge;
        // the no-defect badge appears only when no defect is checked and modeId is "4".
        if (!TextUtils.isEmpty(photoLocalPath) &&  CheckImageUtils.checkImage(photoLocalPath)) {//单个box有数据
            if (isChecked(mCameraBeanList.get(position).getRejectModeDefectItemList())) {
                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
            } else {
                //无选中缺陷时，仅在 modeId 为 4 时显示无缺陷标识
                if ("4".equals(modeId)) {
                    holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                }
            }
            // A local photo replaces the add placeholder even if the network branch above showed a
            // thumbnail.
            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
            
            // Here only status 1 counts as handled; the network-only branch below tests status 0
            // instead, so a status of 2 shows red with a valid local photo but green with only a
            // network photo.
            if (rejectModeStatus == 1) {
                holder.camera_lv_item_reason_tv.setText("已处理");
                holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
            }else{
                holder.camera_lv_item_reason_tv.setText("请处理");
                holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
            }
        } else {//单个box无本地数据
            // Network photo only: the slot cannot be deleted from here, and caption, add and
            // no-defect views are hidden.
            if (!TextUtils.isEmpty(photoNetPath)) {//有网络数据
                holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                if (rejectModeStatus == 0) {
                    holder.camera_lv_item_reason_tv.setText("请处理");
                    holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                }else{
                    holder.camera_lv_item_reason_tv.setText("已处理");
                    holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                }
                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
            } else {//无数据
                // Empty slot: always the red badge, with the add placeholder visible.
                holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                holder.camera_lv_item_reason_tv.setText("请处理");
                holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
            }
        }


        // A new listener per bind captures the current bean and position, so a recycled row acts
        // on the item it now shows.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder, mCameraBean, position));

        // Delete asks for confirmation first; the cancel listener only runs the click
        // instrumentation hooks, while the confirm listener does the deletion.
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   NBSActionInstrumentation.onClickEventEnter(v);
                                                                   String mText = "确定删除照片？";
                                                                   DialogUtilsNew.ringCarDefectCloseDialog(mContext, mText, "", false, "取消", "删除", new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           NBSActionInstrumentation.onClickEventEnter(v);
                                                                           NBSActionInstrumentation.onClickEventExit();
                                                                           SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                                       }
                                                                   }, new View.OnClickListener(){
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           NBSActionInstrumentation.onClickEventEnter(v);
                                                                           // The success toast is shown before deletePhoto
                                                                           // runs.
                                                                           RingCarBlackToastUtils.showRightPadding(mContext, "删除成功", 0);
                                                                           deletePhoto(photoLocalPath, photoNetPath, position);
                                                                           NBSActionInstrumentation.onClickEventExit();
                                                                           SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                                       }
                                                                   });
                                                                   NBSActionInstrumentation.onClickEventExit();
                                                                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                               }
                                                           }
        );
        return view;
    }

    //点击删除相机list某一位置照片的删除
    private void deletePhoto(String fileName, String photo_net_path, int position) {
        // Paths are reset to empty strings rather than null, so the TextUtils.isEmpty checks
        // elsewhere treat the slot as having no photo.
        this.mCameraBeanList.get(position).setPhotoLocalPath("");//本地地址清空
        this.mCameraBeanList.get(position).setPhotoNetHalfPath("");//网络半开区数据清空
        this.mCameraBeanList.get(position).setPhotoNetPath("");//网络数据清空
        this.mCameraBeanList.get(position).setSmallPhotoPath("");//本地压缩后数据清空
        this.mCameraBeanList.get(position).setPhotoLabelFullUrl("");//网络大图框内区域信息清空
        this.mCameraBeanList.get(position).setPhotoLabelSmallUrl("");//网络小图框内区域信息清空
        this.mCameraBeanList.get(position).setPhotoLabelLocalSmallUrl("");//本地小图框内区域信息清空
        this.mCameraBeanList.get(position).setPhotoLabelLocalFullUrl("");//本地大图框内区域信息清空
        // Status 0 makes the network-only branch of getView show the red pending badge if a
        // network path is set again later.
        this.mCameraBeanList.get(position).setRejectModeStatus(0);//删除数据清空状态
        // Every defect item is unchecked, unmarked, and its position ratios set to -1; the loop
        // expects a non-null list.
        ArrayList<DefectItemsBaseBean> mRejectModeDefectItemList = this.mCameraBeanList.get(position).getRejectModeDefectItemList();
        for (int i = 0; i < mRejectModeDefectItemList.size(); i++) {
            mRejectModeDefectItemList.get(i).setChecked(0);//缺陷状态清空
            mRejectModeDefectItemList.get(i).marked = false;
            mRejectModeDefectItemList.get(i).leftRatio = -1;
            mRejectModeDefectItemList.get(i).topRatio = -1;
        }
        ((NewRejectModeCameraActivity)mContext).camera_take_picture_tip.setVisibility(View.GONE);
        ((NewRejectModeCameraActivity)mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
        // Selection then moves to the last slot whatever slot was deleted, for example deleting
        // slot 1 of 5 selects slot 4; setSelectHeightLight notifies again.
        notifyDataSetChanged();
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
            setSelectHeightLight(mCameraBeanList.size() - 1);
        }

        //隐藏大图
        if (mContext != null && mContext instanceof NewRejectModeCameraActivity) {
            if (((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }
    }
    //选择高亮显示
    public void setSelectHeightLight(int position) {
        // No bounds check; a position outside the list just leaves no row highlighted and no guide
        // image refreshed.
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }
    /**
     * 设置引导图
     * @param mContext
     * @param position
     * @param data
     */
    private void setGuideImage(Context mContext, int position, List<CameraBean> data) {
        // Empty or null data returns at once, before any position lookup.
        if (data == null || data.size() == 0) {
            return;
        }
        // Acts only when the context is CameraImplActivity; in NewRejectModeCameraActivity this
        // method does nothing.
        if (mContext instanceof CameraImplActivity) {
            ImageView imageView = ((CameraImplActivity) mContext).camera_impl_guide_iv;
            if (isshow){
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.GONE);
            }
            // Glide loads the guide for this position even when isshow hid the view.
            Glide.with(mContext).load(data.get(position).getGuideAddress()).into(imageView);
        }
    }
    //获取选择位置
    public int getSelectHeightLight() {
        // Returns the last selected position, which may be stale after updateListView shrinks the
        // list.
        return this.mSelectPosition;
    }

    //打回模式下的选择事件，网络图片需有打回原因才可选中
    private void rejectSelectEvent(ViewHolder holder, CameraBean mCameraBean, int position) {
        // A valid local photo always allows selection, a network-only photo needs a non-empty
        // reject reason, and a slot with neither image can always be selected.
        String photoLocalPath = mCameraBean.getPhotoLocalPath();
        String photoNetPath = mCameraBean.getPhotoNetPath();
        String rejectReason = mCameraBean.getRejectReason();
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

    /**
     * Holds the bean and position from the bind that created it; the holder is stored but onClick
     * never reads it.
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

        @Override
        public void onClick(View v) {
            // Selection is updated before the panel logic, so the row highlight changes even when
            // the context is not NewRejectModeCameraActivity.
            NBSActionInstrumentation.onClickEventEnter(v);
            //调用reject界面显示
            NewRejectModeCameraBaseAdapter.this.setSelectHeightLight(position);
            // Everything below drives public views of NewRejectModeCameraActivity and is skipped
            // for any other context.
            if (mContext != null && mContext instanceof NewRejectModeCameraActivity) {
                String photoLocalPath = mCameraBean.getPhotoLocalPath();//原始图地址
                String photoNetPath = mCameraBean.getPhotoNetPath();//原始图地址
                String photoLabelLocalFullUrl = mCameraBean.getPhotoLabelLocalFullUrl();//框内区域地址
                String photoLabelFullUrl = mCameraBean.getPhotoLabelFullUrl();//框内区域地址
                boolean isNoMarked = false;
                List<DefectItemsBaseBean> defectItemsBaseBeans = mCameraBean.getRejectModeDefectItemList();
                // isNoMarked ends true when at least one checked defect item has defectLabelFlag
                // 1; unchecked items are ignored whatever their flag.
                for (DefectItemsBaseBean bean : defectItemsBaseBeans){
                    if (bean.getChecked() == 1){
                        int defectLabelFlag = bean.getDefectLabelFlag();
                        if (defectLabelFlag == 1){
                            isNoMarked = true;
                        }
                    }
                }
                // The local labeled full image replaces the local original only when that image is
                // valid and isNoMarked is true; otherwise an empty or invalid local path becomes
                // null.
                if (!TextUtils.isEmpty(photoLabelLocalFullUrl) && CheckImageUtils.checkImage(photoLabelLocalFullUrl)
                        && isNoMarked) { //如果有框内区域图片
                    photoLocalPath = photoLabelLocalFullUrl;
                } else if (TextUtils.isEmpty(photoLocalPath) || !CheckImageUtils.checkImage(photoLocalPath)) {
                    photoLocalPath = null;
                }

                // Same choice for the network side: the labeled full URL wins under the same
                // condition, and an invalid network path becomes null.
                if (!TextUtils.isEmpty(photoLabelFullUrl) && CheckImageUtils.checkImage(photoLabelFullUrl)
                        && isNoMarked) {
                    photoNetPath = photoLabelFullUrl;
                } else if (TextUtils.isEmpty(photoNetPath) || !CheckImageUtils.checkImage(photoNetPath)) {
                    photoNetPath = null;
                }

                // A valid local image wins over the network one; only the local case can show the
                // defect layout, and only for modeId "4", while the network case always hides it.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)){
                    ((NewRejectModeCameraActivity)mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity)mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity)mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity)mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                    //modeId 为 4 时显示缺陷布局
                    if ("4".equals(modeId)) {
                        ((NewRejectModeCameraActivity)mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                    } else {
                        ((NewRejectModeCameraActivity)mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    }
                }else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)){//没有本地路径 有网路路径加载网路大图
                    ((NewRejectModeCameraActivity)mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity)mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity)mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity)mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    ((NewRejectModeCameraActivity)mContext).camera_see_big_img_pv.setImageString(photoNetPath);
                } else {//点击没有图片的marker 标记图隐藏
                    ((NewRejectModeCameraActivity)mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                    ((NewRejectModeCameraActivity)mContext).camera_take_picture_tip.setVisibility(View.GONE);
                    ((NewRejectModeCameraActivity)mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                }

                // The defect button's icon and text are updated only when the panel is visible:
                // any checked defect gives the modify variant, none gives the add variant.
                if (((NewRejectModeCameraActivity)mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {//选择位置有图片
                    if (isChecked(mCameraBeanList.get(position).getRejectModeDefectItemList())) {//判断有无缺陷
                        ((NewRejectModeCameraActivity)mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_fix_defect);
                        ((NewRejectModeCameraActivity)mContext).ring_car_big_img_defect_text.setText("修改缺陷");
                    } else {
                        ((NewRejectModeCameraActivity)mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_add_defect);
                        ((NewRejectModeCameraActivity)mContext).ring_car_big_img_defect_text.setText("添加缺陷");
                    }
                }
            }
            // Every click handler here pairs the enter and exit instrumentation calls around its
            // body, then reports the click for tracking.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    //update list view option
    public void updateListView(ArrayList<CameraBean> listData) {
        // Replaces the list reference without resetting mSelectPosition, which may then point past
        // the new list's end.
        mCameraBeanList =listData;
        notifyDataSetChanged();
    }
    //判断是否有选中的缺陷
    private boolean isChecked(List<DefectItemsBaseBean> mRingCarDefectItemList) {
        // Returns true at the first item with checked equal to 1; an empty list gives false.
        for (int i = 0; i < mRingCarDefectItemList.size(); i++) {
            if (mRingCarDefectItemList.get(i).getChecked() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a null bitmap or path; otherwise writes JPEG at quality 100 and returns
     * compress's own result.
     */
    public boolean saveBmpToPath(Bitmap bitmap, String targetPath) {
        boolean isbitmap = false;
        if (bitmap == null || targetPath == null) {
            return false;
        } else {
            File file = new File(targetPath);
            OutputStream fout = null;
            try {
                // FileOutputStream overwrites any existing file at the path; if opening fails, the
                // exception is printed and false is returned.
                fout = new FileOutputStream(file);
                isbitmap = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so it is released whether compress succeeds or
                // throws; a close failure is only printed.
                try {
                    if (fout != null) {
                        fout.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return isbitmap;
        }

    }

    //图片旋转指定角度
    public Bitmap rotatePicture(final Bitmap bitmap, final int rotate) {
        // Rotates by rotate degrees; createBitmap sizes the result to the rotated bounds, so 90
        // degrees turns a 400 by 300 bitmap into 300 by 400.
        Matrix m = new Matrix();
        m.postRotate(rotate);
        // The filter flag smooths pixels while rotating; the source bitmap is not recycled here,
        // so the caller still owns it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
