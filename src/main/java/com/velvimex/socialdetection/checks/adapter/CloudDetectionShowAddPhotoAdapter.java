/*
 * Fills a grid of photo slots from a list of image infos. Each cell shows its description, a help
 * sample image and a status badge. The badge depends on three things: whether a local photo or a
 * server thumbnail exists, the vType given through setvType, and the require flag. getView tries
 * the local photo first, then the server small photo, then the empty slot with the take-photo
 * layout. Each case has its own badge rules per vType. updateListView swaps the whole list and
 * redraws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.util.List;

public class CloudDetectionShowAddPhotoAdapter extends BaseAdapter {
    private final Context mContext;
    private List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBean;
    /**
     * A null or empty vType makes every vType test fail, so the default badge rules in each branch
     * apply. The value is read at bind time, so a change shows on the next redraw.
     */
    private String vType;

    public void setvType(String type) {
        this.vType = type;
    }

    public CloudDetectionShowAddPhotoAdapter(Context context, List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBean) {
        this.mContext = context;
        this.mImageInfosBean = imageInfosBean;
    }

    @Override
    public int getCount() {
        // There is one cell per image info and no add-entry cell. A null list is not handled here.
        return mImageInfosBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageInfosBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated layout and stored as its tag. Recycled views
        // reuse the holder, so each badge branch sets visibility again.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_detection_add_photo, null);
            holder.open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            holder.open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            holder.open_plat_form_photo_info_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_info_tv);
            holder.open_plat_form_photo_reason_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
            holder.cloud_detection_photo_desc_tv = (TextView) convertView.findViewById(R.id.cloud_detection_photo_desc_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String photoDesc = mImageInfosBean.get(position).getPhotoDesc();
        String smallPhotoPath = mImageInfosBean.get(position).getSmallPhotoPath();
        String localPhotoPath = mImageInfosBean.get(position).getLocalPhotoPath();
        // Only the help URL below is used for the sample image. This getter's return value is
        // discarded.
        mImageInfosBean.get(position).getHelpPhotoUrl();
        String helpPhotoRelativeUrl = mImageInfosBean.get(position).getHelpPhotoRelativeUrl();
        int require = mImageInfosBean.get(position).getRequire();//是否必传
        holder.open_plat_form_photo_info_tv.setText(photoDesc);
        holder.cloud_detection_photo_desc_tv.setText(mImageInfosBean.get(position).getPhotoDesc());
        // Builds the help-sample URL from the SDK image base path, the relative URL and a "?w=240"
        // width query. It is loaded first, so it stays visible only when neither a local nor a
        // server photo replaces it.
        String imageId = CheckSDKUtils.getImageSmallPath() + helpPhotoRelativeUrl + "?w=240";
        
        GlideUtils.getInstance().load(mContext, imageId, holder.open_plat_form_show_photo_iv);
        // 判断本地生成的文件是否为空
        if (!TextUtils.isEmpty(localPhotoPath)) {
            holder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, localPhotoPath, holder.open_plat_form_show_photo_iv, 120, 90);
            //车况异常的小标签改为已重拍

            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5-9") || vType.equals("8"))) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(position).getImageRemarks();
                if (imageRemarks != null && imageRemarks.size() > 0) {
                    if (!TextUtils.isEmpty(imageRemarks.get(0).getRemark())) {
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        holder.open_plat_form_photo_reason_tv.setText("已重拍");
                    } else {
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                    }
                } else {
                    //当没有图片标签数据时，显示是否为必传
                    if (require == 2) {
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                        holder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                        holder.open_plat_form_photo_reason_tv.setText("选拍");
                    } else {
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        holder.open_plat_form_photo_reason_tv.setText("已补拍");
                    }
                }
            } else {
                // Other vTypes show the badge only for optional slots (require 2) and hide it
                // otherwise.
                if (require == 2) {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                    holder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                    holder.open_plat_form_photo_reason_tv.setText("选拍");
                } else {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }
            }

        } else if (!TextUtils.isEmpty(smallPhotoPath)) {
            holder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, smallPhotoPath, holder.open_plat_form_show_photo_iv, 120, 90);
            //车况异常的小标签改为重拍
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5-9") || vType.equals("8"))) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(position).getImageRemarks();
                if (imageRemarks != null && imageRemarks.size() > 0) {
                    if (!TextUtils.isEmpty(imageRemarks.get(0).getRemark())) {
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                        holder.open_plat_form_photo_reason_tv.setText("重拍");
                    } else {
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                    }
                } else {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }
            } else {
                holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            }
        } else {
            // With no photo at all, both the take-photo layout and the help image stay visible.
            // For these vTypes the badge reads "选拍" when require is 2 and "补拍" otherwise.
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5-9") || vType.equals("8"))) {
                holder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
                holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                if (require == 2) {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                    holder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.open_plat_form_photo_reason_tv.setText("选拍");
                } else {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                    holder.open_plat_form_photo_reason_tv.setText("补拍");
                }

            } else {
                // For other vTypes the empty slot gets "选拍" only when require is 2. Otherwise the
                // badge is hidden.
                if (require == 2) {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    holder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                    holder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.open_plat_form_photo_reason_tv.setText("选拍");
                } else {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }

                holder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    /**
     * Holds the views of one inflated cell so getView avoids repeated findViewById calls on
     * recycled views.
     */
    private class ViewHolder {
        RelativeLayout open_plat_form_take_photo_layout;
        TextView open_plat_form_photo_info_tv;
        TextView open_plat_form_photo_reason_tv;
        ImageView open_plat_form_show_photo_iv;
        TextView cloud_detection_photo_desc_tv;
    }

    public void updateListView(List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBean) {
        // The new list is used as given. Positions, counts and the vType-dependent badges are all
        // recomputed on the redraw.
        mImageInfosBean = imageInfosBean;
        notifyDataSetChanged();
    }
}
