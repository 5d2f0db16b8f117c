/*
 * Binds one row per required video in a RecyclerView list, choosing between a "go record" layout
 * and a thumbnail with play and delete icons, plus a status label. Which source wins and which
 * labels appear depend on the vType string set through setvType, on the item's local path,
 * uploaded address, remarks list and optional flag. The delete icon opens a confirmation dialog
 * whose clearing listener empties the bound item in place and resets the row. Thumbnails come from
 * setThumbnail, which sends http addresses to an online helper and loads local files with Glide
 * without caching.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

/**
 * Row type is the nested NewVideos bean; the layout id passed to the constructor must contain
 * every view id that convert looks up.
 */
public class NewVIdeoRecyclerAdapter extends BaseQuickAdapter<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos, BaseViewHolder> {

    /**
     * Holds the same list reference given to the base adapter, replaced together with it in
     * updateListView.
     */
    private List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> data;
    /**
     * Selects the display rules in convert; null or empty skips all visibility and label logic, so
     * those views keep whatever state the recycled holder already had.
     */
    private String vType;

    public NewVIdeoRecyclerAdapter(int layoutResId, List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> data) {
        super(layoutResId, data);
        this.data = data;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    /**
     * Recomputes every view's visibility and text on each bind, because holders are reused and a
     * row left unchanged would show the previous item's state.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos item) {
        TextView tv = helper.getView(R.id.configuration_item_title_star);//判断是否需要展示红星
        RelativeLayout new_video_take_video_layout = helper.getView(R.id.new_video_take_video_layout);//未拍摄视频时显示该布局
        final RelativeLayout go_take_video_layout = helper.getView(R.id.go_take_video_layout);
        final ImageView new_video_show_video_iv = helper.getView(R.id.new_video_show_video_iv);//视频缩略图
        final ImageView new_video_show_video_icon = helper.getView(R.id.new_video_show_video_icon);//视频缩略图视频标识
        final ImageView new_video_show_video_delete = helper.getView(R.id.new_video_show_video_delete);//删除视频
        final ImageView new_video_fail = helper.getView(R.id.new_video_fail);
        TextView new_video_reason_tv = helper.getView(R.id.new_video_reason_tv);//视频失败原因
        TextView new_video_desc_tv = helper.getView(R.id.new_video_desc_tv);//视频名字
        // A value of 2 makes the row show the "选拍" label whenever no remark-driven label takes
        // priority.
        int optional = item.getOptional();
        new_video_desc_tv.setText(item.getVideoName());

        // The fail icon follows only the upload status, independent of vType.
        if (item.getUploadStatus() == UploadStatus.FAIL) {
            new_video_fail.setVisibility(View.VISIBLE);
        } else {
            new_video_fail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("1") || vType.equals("2") || vType.equals("4") || vType.equals("5")) {
                // For vType 1, 2, 4 and 5 the local path is checked before the uploaded address,
                // so a fresh local recording replaces a server copy on screen.
                List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> videoRemarks = item.getVideoRemarks();
                //如果有本地视频展示该视频
                if (!TextUtils.isEmpty(item.getVideoLocalPath())) {
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.VISIBLE);
                    setThumbnail(new_video_show_video_iv, item.getVideoLocalPath());
                    // A non-empty remarks list marks a local video as a retake, labelled "已重拍",
                    // and overrides the optional label.
                    if (videoRemarks != null && videoRemarks.size() > 0) {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("已重拍");
                    } else {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    }
                    //有上传视频，展示该视频
                } else if (!TextUtils.isEmpty(item.getVideoAddress())) {
                    // Only reached when there is no local path, so this shows the server copy;
                    // with remarks present the label asks for a retake with "请重拍".
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.VISIBLE);
                    setThumbnail(new_video_show_video_iv, item.getVideoAddress());
                    if (videoRemarks != null && videoRemarks.size() > 0) {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请重拍");
                    } else {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With neither a local path nor an address, the row offers recording and hides
                    // the thumbnail, play icon and delete icon.
                    go_take_video_layout.setVisibility(View.VISIBLE);
                    new_video_show_video_iv.setVisibility(View.GONE);
                    new_video_show_video_icon.setVisibility(View.GONE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    if (optional == 2) {
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("选拍");
                    } else {
                        new_video_reason_tv.setVisibility(View.GONE);
                    }
                }
            }
            //补充拍摄展示方式
            if (vType.equals("3") || vType.equals("6") || vType.equals("7")) {
                // For vType 3, 6 and 7 the uploaded address is checked first, and the delete icon
                // starts hidden so a server copy can only be removed when remarks exist.
                List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> videoRemarks = item.getVideoRemarks();
                //有上传视频，展示该视频
                if (!TextUtils.isEmpty(item.getVideoAddress())) {
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    setThumbnail(new_video_show_video_iv, item.getVideoAddress());
                    if (videoRemarks != null && videoRemarks.size() > 0) {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请重拍");
                    } else {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    }
                    //如果有本地视频展示该视频
                } else if (!TextUtils.isEmpty(item.getVideoLocalPath())) {
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    setThumbnail(new_video_show_video_iv, item.getVideoLocalPath());
                    if (videoRemarks != null && videoRemarks.size() > 0) {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("已重拍");
                    } else {

                        // Example: vType "3", empty address, local path set, no remarks, optional
                        // 1 takes this else-branch, showing the delete icon and the label "已补拍";
                        // with optional 2 the delete icon stays hidden and the label reads "选拍".
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_show_video_delete.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("已补拍");
                        }
                    }
                } else {
                    // An empty row under these types is labelled "请补拍" unless optional is 2.
                    go_take_video_layout.setVisibility(View.VISIBLE);
                    new_video_show_video_iv.setVisibility(View.GONE);
                    new_video_show_video_icon.setVisibility(View.GONE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    if (optional == 2) {
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("选拍");
                    } else {
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请补拍");
                    }
                }
            }
        }
        //点击删除
        new_video_show_video_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Deletion waits for confirmation; the view references captured as final let the
                // dialog listener change this row after convert has returned.
                DialogUtils.showNoTitleDialog(mContext, "确认删除该视频？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener runs only the click instrumentation and tracking calls,
                        // leaving the item and row untouched.
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Clears the local path, address and id on the bound item object itself,
                        // so the next bind of this position takes the empty-row branch.
                        go_take_video_layout.setVisibility(View.VISIBLE);
                        new_video_show_video_iv.setVisibility(View.GONE);
                        new_video_show_video_icon.setVisibility(View.GONE);
                        new_video_show_video_delete.setVisibility(View.GONE);
                        item.setVideoLocalPath("");
                        item.setVideoAddress("");
                        item.setVideoId("");
                        // Resets the upload status to EMPTY only when the fail icon is showing, so
                        // a row without a failure keeps its status.
                        if (new_video_fail.getVisibility() == View.VISIBLE) {
                            new_video_fail.setVisibility(View.GONE);
                            item.setUploadStatus(UploadStatus.EMPTY);
                        }
                        setThumbnail(new_video_show_video_iv, item.getVideoLocalPath());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示图片缩略图 视频在线或者本地
     *
     * @param iv          显示缩略图的ImageView
     * @param thumbnailPath 视频地址
     */
    private void setThumbnail(ImageView iv, String thumbnailPath) {
        // Any path containing "http" is treated as an online video; mContext is cast to Activity
        // there, so the adapter must be attached with an Activity context.
        if (thumbnailPath.contains("http")) {
            VideoOperationUtil.setOnlineVideoThumbnail((Activity) mContext, thumbnailPath, iv);
        } else {
            // Local files are center-cropped with a default placeholder shown until Glide finishes
            // decoding.
            RequestOptions multi = new RequestOptions();
            RequestOptions requestOptions = multi.centerCrop();
            requestOptions.centerCrop();
            requestOptions.placeholder(mContext.getDrawable(R.mipmap.video_play_default));
            // Skipping both caches makes Glide decode the file again on every bind, so a recording
            // rewritten at the same path shows its new frame.
            requestOptions.skipMemoryCache(true);//不使用内存缓存
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);//不适用磁盘缓存
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(thumbnailPath)))
                    .apply(requestOptions)
                    .into(iv);
        }
    }

    /**
     * Replaces the field and the shown list, and redraws every row.
     */
    public void updateListView(List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> dataList) {
        // Updates the field first so it stays the same list the base adapter displays after
        // setNewData.
        this.data = dataList;
        setNewData(dataList);
    }
}
