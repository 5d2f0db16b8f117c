/*
 * Shows one card per configured licence photo entry: a placeholder with prompt text, or the loaded
 * photo with a retake button. When editing is enabled, tapping a card opens the licence OCR camera
 * route with that entry's function code, unless the camera cannot be used. canEdit and the list
 * are read at bind time, so setCanEdit only takes effect once rows are bound again, while
 * updateListView redraws every row itself. The generic onBindViewHolder tags the row for
 * instrumentation and hands off to the typed overload that does the binding.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 首页对应的行驶证照片填写样式
 */
@NBSInstrumented
public class ScanLicenseAdapter extends RecyclerView.Adapter {

    private boolean canEdit;
    /**
     * Does not refresh; rows already shown keep their old enabled state and click listener until
     * bound again.
     */
    public void setCanEdit(boolean canEdit){
        this.canEdit = canEdit;
    }

    private Context mContext;
    private List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> photoListData;

    public ScanLicenseAdapter(Context context,List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> photoListData) {
        this.mContext = context;
        this.photoListData = photoListData;
    }

    /**
     * Replaces the list reference and redraws every card, which also recomputes the one-item
     * height.
     */
    public void updateListView(List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> value) {
        this.photoListData = value;
        notifyDataSetChanged();
    }

    @Override
    public ScanLicenseAdapter.ScanLicenseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.social_include_scan_info_pic_item, parent, false);
        return new ScanLicenseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ScanLicenseHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ScanLicenseHolder) holder, position);
    }

    public void onBindViewHolder(ScanLicenseHolder holder, final  int position) {

        //只有一项时加高显示
        if(photoListData.size() == 1){
            // The placeholder and the photo get the same height, 210 dp for a single entry and 155
            // dp otherwise, so switching between them does not change the card size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(mContext,210));
            holder.cloud_scan_license_layout.setLayoutParams(layoutParams);
            holder.cloud_show_license_img.setLayoutParams(layoutParams);
        }else{
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DeviceUtils.dp2px(mContext,155));
            holder.cloud_scan_license_layout.setLayoutParams(layoutParams2);
            holder.cloud_show_license_img.setLayoutParams(layoutParams2);
        }
        holder.cloud_take_photo_text.setText(photoListData.get(position).getDescText());//拍照之前的提示
        //设置不可编辑模式
        if(canEdit){
            holder.cloud_scan_license_layout.setEnabled(true);
            holder.cloud_show_license_img.setEnabled(true);
            holder.cloud_show_license_take_again.setEnabled(true);
        }else{
            holder.cloud_scan_license_layout.setEnabled(false);
            holder.cloud_show_license_img.setEnabled(false);
            holder.cloud_show_license_take_again.setEnabled(false);
        }
        //设置默认显示空图片还是加载的图片
        String imgPath  = photoListData.get(position).getPhotoUrl();
        String licsenimg  = photoListData.get(position).getLicsenimg();
        if(!TextUtils.isEmpty(imgPath)){
            holder.cloud_scan_license_layout.setVisibility(View.GONE);//空图片的布局
            holder.cloud_show_license_img.setVisibility(View.VISIBLE);//显示刚才拍的照片
            holder.cloud_show_license_take_again.setVisibility(View.VISIBLE);//再次拍摄按钮
            GlideUtils.getInstance().load(mContext, imgPath, holder.cloud_show_license_img);
        }else if(!TextUtils.isEmpty(licsenimg)){
            holder.cloud_scan_license_layout.setVisibility(View.GONE);//空图片的布局
            holder.cloud_show_license_img.setVisibility(View.VISIBLE);//显示刚才拍的照片
            holder.cloud_show_license_take_again.setVisibility(View.VISIBLE);//再次拍摄按钮
            GlideUtils.getInstance().load(mContext, licsenimg, holder.cloud_show_license_img);
        }else{
            //显示空图片
            holder.cloud_scan_license_layout.setVisibility(View.VISIBLE);//空图片的布局
            holder.cloud_show_license_img.setVisibility(View.GONE);//显示刚才拍的照片
            holder.cloud_show_license_take_again.setVisibility(View.GONE);//再次拍摄按钮
        }

        if(canEdit){
            // The listener keeps the position from this bind and reads the entry's function code
            // when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    //如果相机被禁止，提醒去开启
                    if (PermissionUtils.isCameraCanUse()){
                        //去执行拍照
                        String functionCode = photoListData.get(position).getFunctionCode();
                        goToCamera(functionCode);
                    }else{
                        DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            // Clearing the listener keeps a recycled row from edit mode from staying tappable.
            holder.itemView.setOnClickListener(null);
        }
    }

    private void goToCamera(String functionCode){
        Bundle mBundle = new Bundle();
        // String concatenation turns a null function code into the text null rather than leaving
        // the key out.
        mBundle.putString("photo_functionCode", ""+functionCode);
        IntentUtil.aRouterIntent(mContext, "/camera/ocr/licence" ,mBundle);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding runs and the unchecked size call in
        // onBindViewHolder is never reached.
        return photoListData == null? 0:photoListData.size();
    }

    public class ScanLicenseHolder extends RecyclerView.ViewHolder {

        private RelativeLayout cloud_scan_license_layout;
        private TextView cloud_take_photo_text;
        private ImageView cloud_show_license_img;
        private TextView cloud_show_license_take_again;

        public ScanLicenseHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every bind.
            cloud_scan_license_layout = itemView.findViewById(R.id.cloud_scan_license_layout);
            cloud_take_photo_text = itemView.findViewById(R.id.cloud_take_photo_text);
            cloud_show_license_img = itemView.findViewById(R.id.cloud_show_license_img);
            cloud_show_license_take_again = itemView.findViewById(R.id.cloud_show_license_take_again);
        }
    }
}
