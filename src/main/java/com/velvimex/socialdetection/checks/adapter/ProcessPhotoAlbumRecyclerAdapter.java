/*
 * Shows the vehicle preparation photo slots as a list. A slot shows its captured local photo, or a
 * take-photo placeholder when its path is empty, together with its description and a highlight
 * line. Selection lives only in the showLine flags stored on the data items, which convert reads
 * and updateListView rewrites. updateListView moves the line to one index and redraws. If no slot
 * has a photo yet, it schedules a second pass 500 ms later that moves the line to slot 0 and
 * scrolls the given RecyclerView to the top.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.alivideo.utils.ThreadUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

/**
 * 车辆整备拍照
 */
public class ProcessPhotoAlbumRecyclerAdapter extends BaseQuickAdapter<ProcessPhotoBean.ProcessData.ProcessPhotos, BaseViewHolder> {
    public ProcessPhotoAlbumRecyclerAdapter(int layoutResId, List<ProcessPhotoBean.ProcessData.ProcessPhotos> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessPhotoBean.ProcessData.ProcessPhotos item) {
        final RelativeLayout layout = helper.getView(R.id.album_go_take_photo_layout);
        final ImageView show_iv = helper.getView(R.id.album_show_photo_iv);
        final View photo_line = helper.getView(R.id.album_photo_line);
        final TextView desc_tv = helper.getView(R.id.album_photo_desc_tv);

        // A null or empty path means no photo yet. The placeholder layout and the image swap
        // visibility, so exactly one of them shows.
        if (TextUtils.isEmpty(item.getLocalPhotoPath())) {
            layout.setVisibility(View.VISIBLE);
            show_iv.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.GONE);
            show_iv.setVisibility(View.VISIBLE);
        }
        if (item.isShowLine()) {
            photo_line.setVisibility(View.VISIBLE);
        } else {
            photo_line.setVisibility(View.GONE);
        }
        desc_tv.setText(item.getPhotoDesc());

        // The load runs even for an empty path. In that case the ImageView is already GONE.
        GlideUtils.getInstance().load(mContext,item.getLocalPhotoPath(),show_iv);
    }

    /**
     * 点击图片后更新条目的显示状态，移动到第一条目
     */
    public void updateListView(final int index, final RecyclerView mLeftRecyclerView) {
        // num counts slots without a photo. With 3 unphotographed slots and index 1, the loop
        // leaves the line only on slot 1 and num ends at 3, equal to the size, so the delayed pass
        // runs. A negative index leaves every line off and skips that pass.
        int num = 0;
        for (int i = 0; i < getData().size(); i++) {
            ProcessPhotoBean.ProcessData.ProcessPhotos photos = getData().get(i);
            if (i == index) {
                photos.setShowLine(true);
            } else {
                photos.setShowLine(false);
            }
            if (TextUtils.isEmpty(photos.getLocalPhotoPath())) {
                num = num + 1;
            }
        }
        // Redraws at once with the new line, before any delayed move to the top.
        notifyDataSetChanged();
        //当index不小于0，并且所有条目都还没有照片时
        if (index >= 0 && num == getData().size()) {
            // The task runs on the UI thread after 500 ms and reads getData() at that moment, so
            // index and slot 0 must still exist in the list then.
            ThreadUtils.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Takes the line back from index and gives it to slot 0. When index is 0, the
                    // end state is the same single line on slot 0.
                    getData().get(index).setShowLine(false);
                    //移动到顶部显示
                    getData().get(0).setShowLine(true);
                    mLeftRecyclerView.scrollToPosition(0);
                    notifyDataSetChanged();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 500);//延时500毫秒刷新

        }
    }
}
