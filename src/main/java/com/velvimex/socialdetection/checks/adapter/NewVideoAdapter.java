/*
 * Lists the video items of a config data bean in a ListView, showing each item's name, an
 * optional-shot label and either a local thumbnail or the not-yet-recorded layout. getView reuses
 * row views through a tagged ViewHolder and reads every value straight from data.getVideoIds() at
 * the requested position. setThumbnail loads http addresses through an online helper and other
 * paths through Glide with its default caching. updateListView swaps the whole data bean and asks
 * the list to redraw.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;

import java.io.File;

/**
 * Only local paths decide the thumbnail here; uploaded addresses, upload status and vType do not
 * affect what a row shows.
 */
public class NewVideoAdapter extends BaseAdapter {
    private Context mContext;
    private GetNewVideoConfigBean.NewVideoConfigDataBean data;
    private String vType;

    public void setvType(String vType) {
        this.vType = vType;
    }

    public NewVideoAdapter(Context mContext, GetNewVideoConfigBean.NewVideoConfigDataBean data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Returns the list size, or 0 when it is empty; data.getVideoIds() must not be null.
        return data.getVideoIds().size() > 0 ? data.getVideoIds().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list instead of indexing into it.
        return data.getVideoIds().size() > 0 ? data.getVideoIds().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row view is inflated once and its child views cached in the tag, so recycled views
        // skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_video_list_item, null);
            viewHolder.new_video_take_video_layout = (RelativeLayout) convertView.findViewById(R.id.new_video_take_video_layout);//未拍摄视频时显示该布局
            viewHolder.go_take_video_layout = (RelativeLayout) convertView.findViewById(R.id.go_take_video_layout);
            viewHolder.new_video_show_video_iv = (ImageView) convertView.findViewById(R.id.new_video_show_video_iv);//视频缩略图
            viewHolder.new_video_show_video_icon = (ImageView) convertView.findViewById(R.id.new_video_show_video_icon);//视频缩略图视频标识
            viewHolder.new_video_fail = (ImageView) convertView.findViewById(R.id.new_video_fail);
            viewHolder.new_video_reason_tv = (TextView) convertView.findViewById(R.id.new_video_reason_tv);//视频失败原因
            viewHolder.new_video_desc_tv = (TextView) convertView.findViewById(R.id.new_video_desc_tv);//视频名字
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Optional value 2 shows "选拍"; any other value hides the label, resetting what a recycled
        // view may carry.
        int optional = data.getVideoIds().get(position).getOptional();
        viewHolder.new_video_desc_tv.setText(data.getVideoIds().get(position).getVideoName());
        if (optional == 2) {
            viewHolder.new_video_reason_tv.setVisibility(View.VISIBLE);
            viewHolder.new_video_reason_tv.setText("选拍");
        } else {
            viewHolder.new_video_reason_tv.setVisibility(View.GONE);
        }
        Log.e("==视频==adapter=", "position=" + position);
        Log.e("==视频==adapter=", "localpath=" + data.getVideoIds().get(position).getVideoLocalPath());
        // An empty or null local path shows the recording layout; otherwise the thumbnail replaces
        // it.
        if (!TextUtils.isEmpty(data.getVideoIds().get(position).getVideoLocalPath())) {//有本地视频，显示缩略图
            viewHolder.new_video_take_video_layout.setVisibility(View.GONE);
            viewHolder.new_video_show_video_iv.setVisibility(View.VISIBLE);
            //设置视频缩略图
            setThumbnail(viewHolder.new_video_show_video_iv, data.getVideoIds().get(position).getVideoLocalPath());
        } else {
            //显示未拍摄布局
            viewHolder.new_video_take_video_layout.setVisibility(View.VISIBLE);
            viewHolder.new_video_show_video_iv.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * 显示图片缩略图 视频在线或者本地
     *
     * @param iv          显示缩略图的ImageView
     * @param videoAddress 视频地址
     */
    private void setThumbnail(ImageView iv, String videoAddress) {
        // Paths containing "http" need an Activity context for the online helper; local files keep
        // Glide's default memory and disk caching.
        if (videoAddress.contains("http")) {
            VideoOperationUtil.setOnlineVideoThumbnail((Activity) mContext, videoAddress, iv);
        } else {
            RequestOptions multi = new RequestOptions();
            RequestOptions requestOptions = multi.centerCrop();
            requestOptions.centerCrop();
            requestOptions.placeholder(mContext.getDrawable(R.mipmap.video_play_default));
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(videoAddress)))
                    .apply(requestOptions)
                    .into(iv);
        }
    }

    /**
     * Replaces the whole bean, so getCount and getView read the new list after the redraw.
     */
    public void updateListView(GetNewVideoConfigBean.NewVideoConfigDataBean dataList) {
        this.data = dataList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        RelativeLayout new_video_take_video_layout;
        RelativeLayout go_take_video_layout;
        ImageView new_video_show_video_iv;
        ImageView new_video_show_video_icon;
        ImageView new_video_fail;
        TextView new_video_reason_tv;
        TextView new_video_desc_tv;

    }
}
