/*
 * Binds template items to cards that show either a cover image or a looping preview video. Each
 * TemplateBean carries a load status (0 initial, 1 requesting, 2 succeeded, 3 failed) and a
 * playStatus (0 stopped, 1 playing, 2 asked to start), and onBindViewHolder turns these into view
 * visibility and playback. setCurrentPosition, startCurrent and stopAll change playStatus on the
 * shared beans. Only startCurrent and stopAll rebind the list afterwards. play marks an item as
 * playing and tags its video view with it, so a later rebind into the same view does not restart
 * playback. Card size comes from setItemSize and is fixed when each holder is created.
 */
package com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaExtendStatusCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaInfoCallback;
import com.lanvitor.android.sdk.scmedia.api.player.widget.SCMediaVideoView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.ViewHolder> {
    /**
     * Held by reference from setItems, so playStatus changes here are visible to anyone else
     * holding the same beans.
     */
    private List<TemplateBean> items = new ArrayList<>();
    private final Context context;
    /**
     * -1 means nothing is selected yet; startCurrent does nothing in that state.
     */
    private int currentPosition = -1;
    private int mWidth;
    private int mHeight;

    public TemplateListAdapter(Context context) {
        this.context = context;
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_9_16,
        ITEM_TYPE_16_9,
        ITEM_TYPE_4_3,
        ITEM_TYPE_3_4,
        ITEM_TYPE_1_1
    }

    /**
     * Every type inflates the same layout, so the type only keeps holders for different ratios in
     * separate recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        TemplateBean item = items.get(position);//解决贴纸显示
        if(item.isStiker()){
            return ITEM_TYPE.ITEM_TYPE_9_16.ordinal();//写死
        }
        // Stickers, items without a configuration and unknown ratios all map to the 9:16 type.
        if(item.configurationBean == null){
            return ITEM_TYPE.ITEM_TYPE_9_16.ordinal();//写死
        }
        String aspectRatio = item.configurationBean.aspectRatio;
        if (aspectRatio.equals("16:9")) {
            return ITEM_TYPE.ITEM_TYPE_16_9.ordinal();
        } else if (aspectRatio.equals("9:16")) {
            return ITEM_TYPE.ITEM_TYPE_9_16.ordinal();
        } else if (aspectRatio.equals("3:4")) {
            return ITEM_TYPE.ITEM_TYPE_3_4.ordinal();
        } else if (aspectRatio.equals("4:3")) {
            return ITEM_TYPE.ITEM_TYPE_4_3.ordinal();
        } else if (aspectRatio.equals("1:1")) {
            return ITEM_TYPE.ITEM_TYPE_1_1.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_9_16.ordinal();
        }
    }


    /**
     * Must be called before holders are created, because onCreateViewHolder bakes these sizes into
     * each card; existing cards keep their old size.
     */
    public void setItemSize(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }

    public void setItems(List<TemplateBean> items) {
        this.items = items;
        update();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        view = layoutInflater.inflate(R.layout.short_video_template_list_item, parent, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(mWidth, mHeight);// 设定排版
        // Pushes the card to the bottom of the parent: a parent 800 high with mHeight 600 gives a
        // 200 top margin.
        lp.topMargin = parent.getHeight() - mHeight;//吻合banner图
        view.setLayoutParams(lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reports the selected position from setCurrentPosition, not the adapter position
                // of the tapped card.
                int pos = getCurrentPosition();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(pos);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final TemplateBean item = items.get(position);
        holder.itemView.setTag(position);
        //页面需要判断是视频 还是静态贴纸
        if (item.isStiker()) {
            bindStiker(holder, position, item);
        } else {
            bindVlog(holder, position, item);
        }
    }

    /**
     * 贴纸布局
     */
    private void bindStiker(ViewHolder holder, int position, TemplateBean item) {
        holder.cover_iv.setVisibility(View.VISIBLE);
        holder.video_view.setVisibility(View.GONE);
        stopVideo(holder);
        holder.loading_llyt.setVisibility(View.GONE);
        holder.load_failed_llyt.setVisibility(View.GONE);
        Glide.with(context)
                .load(item.picUrl)
                .into(holder.cover_iv);
    }

    /**
     * vlog布局
     */
    private void bindVlog(final ViewHolder holder, int position, TemplateBean item) {
        // A status outside 0 to 3 changes nothing, leaving whatever a recycled view last showed.
        if (item.status == 0) {
            //!--------------small_preview(0, "初始化") 准备-------------->
            holder.cover_iv.setVisibility(View.VISIBLE);
            holder.video_view.setVisibility(View.GONE);
            stopVideo(holder);
            holder.loading_llyt.setVisibility(View.GONE);
            holder.load_failed_llyt.setVisibility(View.GONE);
            Glide.with(context).load(item.picUrl).into(holder.cover_iv);

        } else if (item.status == 1) {
            //!--------------网络请求ing(1, "调用Accept"), -------------->
            holder.cover_iv.setVisibility(View.VISIBLE);
            holder.load_failed_llyt.setVisibility(View.GONE);
            holder.loading_llyt.setVisibility(View.VISIBLE);
            holder.video_view.setVisibility(View.GONE);
            stopVideo(holder);
            Glide.with(context).load(item.picUrl).into(holder.cover_iv);
        } else if (item.status == 2) {
            //!--------------接口网络请求结束 &&成功---------------->
            //播放视频/停止/暂停
            holder.loading_llyt.setVisibility(View.GONE);
            holder.load_failed_llyt.setVisibility(View.GONE);
            if(item.playStatus == 0){
                //先展示 图片 不放视频
                holder.cover_iv.setVisibility(View.VISIBLE);
                holder.video_view.setVisibility(View.GONE);
                holder.loading_llyt.setVisibility(View.GONE);
                Glide.with(context).load(item.picUrl).into(holder.cover_iv);
                item.playStatus = 0;;
                stopVideo(holder);

            } else if(item.playStatus == 1){
                // Playing: nothing to do when it already plays in this view.
                if (holder.video_view.getTag() != item) {
                    play(item, holder);
                }
            } else if(item.playStatus == 2){
                //点击播放视频 or 初次指定进入播放
                play(item,holder);
            }

        } else if (item.status == 3) {
            //!--------------接口网络请求结束 &&失败---------------->
            holder.cover_iv.setVisibility(View.VISIBLE);
            holder.load_failed_llyt.setVisibility(View.VISIBLE);
            holder.loading_llyt.setVisibility(View.GONE);
            holder.video_view.setVisibility(View.GONE);
            stopVideo(holder);
            Glide.with(context).load(item.picUrl).into(holder.cover_iv);
        }
    }


    /**
     * 播放控制
     */
    private void play(TemplateBean item, ViewHolder holder) {
        // Set to 1 first, so later rebinds into the same view skip this item and onCompletion keeps looping.
        item.playStatus = 1;
        holder.cover_iv.setVisibility(View.VISIBLE);
        // The cover stays visible until the player reports info code 3, which hides it.
        Glide.with(context).load(item.picUrl).into(holder.cover_iv);

        holder.video_view.setVisibility(View.VISIBLE);
        // Any earlier playback in this recycled view is stopped before new callbacks and a new
        // path are set.
        holder.video_view.stop();
        holder.video_view.setStatusCallback(new SCMediaExtendStatusCallback() {
            @Override
            public void onStart(SCMediaPlayer player) {

            }

            @Override
            public void onPause(SCMediaPlayer player) {

            }

            @Override
            public void onBegan(SCMediaPlayer player) {

            }

            @Override
            public void onCompletion(SCMediaPlayer player) {
                //循环播放
                if(item.playStatus == 1){
                    holder.video_view.start();
                }
            }

            @Override
            public void onPrepare(SCMediaPlayer player) {

            }

            @Override
            public void onPrepared(SCMediaPlayer player) {

            }

            @Override
            public void onSeek(SCMediaPlayer player) {

            }

            @Override
            public void onSeekComplete(SCMediaPlayer player) {

            }

            @Override
            public boolean onError(SCMediaPlayer player, int what, int extra) {
                return false;//也即未处理
            }
        });
        holder.video_view.setInfoListener(new SCMediaInfoCallback() {
            @Override
            public boolean onInfo(SCMediaPlayer player, int what, int extra) {
                if (what == 3) {
                    holder.cover_iv.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Non-sticker items reaching play need a non-null configurationBean, unlike
        // getItemViewType, which tolerates null.
        holder.video_view.setVideoPath(item.configurationBean.guideVideo);
        int frameWidth = mWidth;
        // Height is derived from mWidth: with width 540, 16:9 gives 303, 9:16 gives 960, 3:4 gives
        // 720, 4:3 gives 405, and an unknown ratio keeps mHeight.
        int frameHeight = mHeight;
        if (item.configurationBean.aspectRatio.equals("16:9")) {
            //宽*9/16
            frameHeight = (int) (frameWidth / (16.0 / 9));
        } else if (item.configurationBean.aspectRatio.equals("9:16")) {
            //宽*16/9
            frameHeight = (int) (frameWidth / (9.0 / 16));
        } else if (item.configurationBean.aspectRatio.equals("3:4")) {
            //宽*4/3
            frameHeight = (int) (frameWidth / (3.0 / 4));
        } else if (item.configurationBean.aspectRatio.equals("4:3")) {
            //宽*3/4
            frameHeight = (int) (frameWidth / (4.0 / 3));
        } else if (item.configurationBean.aspectRatio.equals("1:1")) {
            //宽*1
            frameHeight = frameWidth;
        }
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        // Centered within the card, so a frame shorter or taller than the card is balanced on both
        // sides.
        vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.video_view.setLayoutParams(vlp);
        holder.video_view.start();
        // The tag is the marker that bindVlog checks to avoid restarting an item already playing
        // here.
        holder.video_view.setTag(item);
    }

    private void stopVideo(ViewHolder holder) {
        // Clearing the callback means a later completion in this view no longer calls start.
        holder.video_view.setStatusCallback(null);
        holder.video_view.stop();
        holder.video_view.setTag(null);
    }


    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    /**
     * Resets every item to stopped and marks only the chosen one to start. It does not rebind, so
     * callers must call update for the change to show. The index must be valid for items.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        for (TemplateBean item : items) {
            item.playStatus = 0;
        }
        items.get(currentPosition).playStatus = 2;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The aspect mode of the video view is set once per holder here, not per bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SCMediaVideoView video_view;
        ImageView cover_iv;
        LinearLayout loading_llyt;
        LinearLayout load_failed_llyt;
        TextView loading_text;

        ViewHolder(View itemView) {
            super(itemView);
            cover_iv = (ImageView) itemView.findViewById(R.id.cover_iv);
            loading_llyt = (LinearLayout) itemView.findViewById(R.id.loading_llyt);
            load_failed_llyt = (LinearLayout) itemView.findViewById(R.id.load_failed_llyt);
            loading_text = (TextView) itemView.findViewById(R.id.loading_text);
            video_view = (SCMediaVideoView) itemView.findViewById(R.id.video_view);
            video_view.changeAspectRatio(0);
        }
    }

    public void update() {
        // Rebinds every visible card, which is how playStatus changes reach the views.
        notifyDataSetChanged();
    }

    /*
     *重新播放
     */
    public void startCurrent() {
        if(currentPosition == -1){
            return;
        }
        TemplateBean currentitem = items.get(currentPosition);
        // Only a stopped item is restarted; items already playing or about to play are left alone
        // so playback is not interrupted.
        if(currentitem.playStatus == 0){
            items.get(currentPosition).playStatus = 2;
            update();
        }
    }

    /*
     *全部暂停
     */
    public void stopAll() {
        // After rebinding, every successfully loaded card shows its cover and has its video
        // stopped.
        for (TemplateBean item : items) {
            item.playStatus = 0;
        }
        update();
    }

    /**
     * When null, card clicks are still tracked but reported to no one.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setItemClickListener(OnItemClickListener itemClick) {
        this.mItemClickListener = itemClick;
    }
}
