/*
 * Builds the grid of extra photos: each list item becomes a cell with its thumbnail, a
 * pending-upload marker and a remarks hint, and one more cell at the end serves as the add entry.
 * The add entry is left out once the list holds exactly 500 items. getView takes one of two nearly
 * matching paths depending on vType. Only the path for an empty vType or for 2, 3, 6 and 7 can
 * show a retake badge, and it shows it only for 2 and 6. updateRemarksPhotoAdapter and
 * deleteSelFile both end by calling notifyDataSetChanged, so the grid redraws from the list as it
 * then stands.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.List;

/**
 * 补拍Adapter
 */
public class CloudDetectionAdditionalPhotoItemAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The adapter keeps the caller's list itself, not a copy, so items the caller adds or removes
     * are counted by getCount. They are drawn on the next redraw.
     */
    public List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mAdditionalTypeListItem;
    /**
     * Upper bound on photo items. getCount drops the add-entry cell when the list size equals this
     * value.
     */
    private final int PHOTO_SIZE = 500;//最多照片数量
    private String vType;


    /**
     * The list is used without a null check in getCount and getView, so callers must pass a
     * non-null list. vType may be null or empty, which selects the second branch in getView.
     */
    public CloudDetectionAdditionalPhotoItemAdapter(Context context, String Vtype, List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem) {
        this.mContext = context;
        this.mAdditionalTypeListItem = additionalTypeListItem;
        this.vType = Vtype;
    }

    @Override
    public int getCount() {
        // With 3 items this returns 4, and position 3 is the add entry. With exactly 500 items it
        // returns 500, so no add entry is drawn.
        if (mAdditionalTypeListItem.size() == PHOTO_SIZE) {
            return PHOTO_SIZE;
        } else {
            return mAdditionalTypeListItem.size() + 1; //多返回一个用于添加入口
        }

    }

    @Override
    public Object getItem(int position) {
        return mAdditionalTypeListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView keeps every visibility and image set by earlier binds. That
            // is why each bind resets the views it uses instead of assuming layout defaults. Views
            // are looked up again on every call because no holder is cached.
            view = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_supplement_add_photo, null);
        }

        RelativeLayout photoLayout = view.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showPhotoLayout = view.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView showPhotoIv = view.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView cornerIv = view.findViewById(R.id.cloud_supplement_corner_iv);
        TextView remarksTv = view.findViewById(R.id.cloud_supplement_photo_remarks_tv);
        TextView reasonTv = view.findViewById(R.id.cloud_supplement_photo_reason_tv);
        LinearLayout unEnableLayout = view.findViewById(R.id.camera_lv_item_unEnable_layout);
        TextView unEnableTv = view.findViewById(R.id.camera_lv_item_unEnable_tv);
        ImageView uploadStatusIv = view.findViewById(R.id.upload_status);
        //不允许拍摄的展示
        if (null != mAdditionalTypeListItem && mAdditionalTypeListItem.size() > 0 && position < mAdditionalTypeListItem.size()) {
            List<String> unEnableDefect = mAdditionalTypeListItem.get(position).getUnEnableDefect();
            if (unEnableDefect != null && unEnableDefect.size() > 0) {
                // Joins the tags with commas and then trims the last one. For example, ["A","B"]
                // gives "A,B," and then "A,B".
                String tag = "";
                for (int i = 0; i < unEnableDefect.size(); i++) {
                    tag = tag + unEnableDefect.get(i) + ",";
                }

                if (tag.endsWith(",")) {
                    tag = tag.substring(0, tag.length() - 1);
                }
                unEnableLayout.setVisibility(View.VISIBLE);
                unEnableTv.setVisibility(View.VISIBLE);
                unEnableTv.setText(tag);
            } else {
                unEnableLayout.setVisibility(View.GONE);
                unEnableTv.setVisibility(View.GONE);
            }
        }
        // The corner marker is hidden for every cell, whichever branch runs below.
        cornerIv.setVisibility(View.GONE);
        // The first branch is for a non-empty vType that is not 2, 3, 6 or 7. The else branch
        // handles an empty or null vType and those four values, and adds the retake badge for 2
        // and 6.
        if (!TextUtils.isEmpty(vType) && !vType.equals("2") && !vType.equals("6") && !vType.equals("3") && !vType.equals("7")) {
            // A position equal to the list size is the extra cell from getCount. It shows the
            // dashed add frame instead of a photo.
            if (mAdditionalTypeListItem.size() == position) {
                photoLayout.setVisibility(View.VISIBLE);
                photoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
                showPhotoLayout.setVisibility(View.GONE);

                /**
                 * 达到最多照片数量时隐藏添加入口
                 */
                if (position >= PHOTO_SIZE) {
                    photoLayout.setVisibility(View.GONE);
                    showPhotoLayout.setVisibility(View.GONE);
                }

            } else {
                String additionalPhotoLocalPath = mAdditionalTypeListItem.get(position).getAdditionalPhotoLocalPath();
                String fullPhotoPath = mAdditionalTypeListItem.get(position).getFullPhotoPath();
                String remark = mAdditionalTypeListItem.get(position).getRemark();
                CloudAddDefectDataBean.DataBean photoDefect = mAdditionalTypeListItem.get(position).getPhotoDefect();
                List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                if (photoDefect != null) {
                    appearance = photoDefect.getAppearance();
                    interior = photoDefect.getInterior();
                    skeleton = photoDefect.getSkeleton();
                }
                boolean subscript = mAdditionalTypeListItem.get(position).isSubscript();

                    // The local capture path wins over the server path. If both are empty, no load
                    // is started for this cell.
                    if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                        GlideUtils.getInstance().load(mContext, additionalPhotoLocalPath, showPhotoIv);
                    } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                        GlideUtils.getInstance().load(mContext, fullPhotoPath, showPhotoIv);
                    }
                    // An uploadStatus of 0 shows the upload marker. Any other value hides it.
                    if (mAdditionalTypeListItem.get(position).getUploadStatus() == 0) {
                        uploadStatusIv.setVisibility(View.VISIBLE);
                    } else {
                        uploadStatusIv.setVisibility(View.GONE);
                    }

                photoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.VISIBLE);
                // The remarks hint is hidden when the item is marked subscript, has remark text,
                // or has at least one appearance, interior or skeleton defect. Otherwise it shows
                // unless remarkType is 1.
                if (subscript || !TextUtils.isEmpty(remark)
                        || (appearance != null && appearance.size() > 0)
                        || (interior != null && interior.size() > 0)
                        || (skeleton != null && skeleton.size() > 0)) {
                    remarksTv.setVisibility(View.GONE);
                } else {
                    if (mAdditionalTypeListItem.get(position).remarkType == 1) {
                        remarksTv.setVisibility(View.GONE);
                    } else {
                        remarksTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Same add-entry handling as in the first branch.
            if (mAdditionalTypeListItem.size() == position) {
                photoLayout.setVisibility(View.VISIBLE);
                photoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
                showPhotoLayout.setVisibility(View.GONE);

                /**
                 * 达到最多照片数量时隐藏添加入口
                 */
                if (position >= PHOTO_SIZE) {
                    photoLayout.setVisibility(View.GONE);
                    showPhotoLayout.setVisibility(View.GONE);
                }

            } else {
                // editAdditionalPhoto is only read by the retake badge below, where it counts as a
                // retake even with no local file.
                boolean editAdditionalPhoto = mAdditionalTypeListItem.get(position).isEditAdditionalPhoto();
                String remark = mAdditionalTypeListItem.get(position).getRemark();
                mAdditionalTypeListItem.get(position).getRepairRemark();
                mAdditionalTypeListItem.get(position).getAxisList();
                String additionalPhotoLocalPath = mAdditionalTypeListItem.get(position).getAdditionalPhotoLocalPath();
                String fullPhotoPath = mAdditionalTypeListItem.get(position).getFullPhotoPath();
                boolean subscript = mAdditionalTypeListItem.get(position).isSubscript();
                CloudAddDefectDataBean.DataBean photoDefect = mAdditionalTypeListItem.get(position).getPhotoDefect();
                List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                if (photoDefect != null) {
                    appearance = photoDefect.getAppearance();
                    interior = photoDefect.getInterior();
                    skeleton = photoDefect.getSkeleton();
                }

                    if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                        GlideUtils.getInstance().load(mContext, additionalPhotoLocalPath, showPhotoIv);
                    } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                        GlideUtils.getInstance().load(mContext, fullPhotoPath, showPhotoIv);
                    }
                    if (mAdditionalTypeListItem.get(position).getUploadStatus() == 0) {
                        uploadStatusIv.setVisibility(View.VISIBLE);
                    } else {
                        uploadStatusIv.setVisibility(View.GONE);
                    }

                photoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.VISIBLE);
                if (subscript || !TextUtils.isEmpty(remark)
                        || (appearance != null && appearance.size() > 0)
                        || (interior != null && interior.size() > 0)
                        || (skeleton != null && skeleton.size() > 0)) {
                    remarksTv.setVisibility(View.GONE);
                } else {
                    if (mAdditionalTypeListItem.get(position).remarkType == 1) {
                        remarksTv.setVisibility(View.GONE);
                    } else {
                        remarksTv.setVisibility(View.VISIBLE);
                    }
                }
                // For vType 2 or 6, an item with image remarks gets the "重拍" badge. The badge
                // switches to "已重拍" when a local photo path exists or the item is flagged as
                // edited. Items without remarks have the badge hidden.
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("6"))) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = mAdditionalTypeListItem.get(position).getImageRemarks();
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        reasonTv.setVisibility(View.VISIBLE);
                        reasonTv.setBackgroundColor(Color.parseColor("#E53E3E"));
                        reasonTv.setText("重拍");
                        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                            reasonTv.setVisibility(View.VISIBLE);
                            reasonTv.setBackgroundColor(Color.parseColor("#33C548"));
                            reasonTv.setText("已重拍");
                        } else if (editAdditionalPhoto) {
                            reasonTv.setVisibility(View.VISIBLE);
                            reasonTv.setBackgroundColor(Color.parseColor("#33C548"));
                            reasonTv.setText("已重拍");
                        }
                    } else {
                        reasonTv.setVisibility(View.GONE);
                    }
                }
            }
        }

        return view;
    }

    /**
     * 更新列表
     */
    private void updateRemarksPhotoAdapter(List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem) {
        // This replaces the stored list reference and redraws. After this, getCount and getView
        // read only the new list.
        mAdditionalTypeListItem = additionalTypeListItem;
        notifyDataSetChanged();
    }

    /**
     * This deletes the photo file through MediaView when it exists on disk and then redraws. The
     * list item is left in place, so getView still draws its cell.
     */
    private void deleteSelFile(String fullPhotoPath) {
        File file = new File(fullPhotoPath);
        if (file.exists()) {
            MediaView.getInstance().delFile(file);
        }
        notifyDataSetChanged();
    }
}
