/*
 * A RecyclerView adapter for music rows that share one MediaPlayer, so only one track plays at a
 * time. The left area of a row selects a track and reports it through onLeftClick; if the track
 * has no local file, it is downloaded first. The right area reports onRightClick and then previews
 * the track, toggling play and pause. MusicBean.status drives the icon: 3 shows loading, 1 shows
 * pause while playing, and 0 or 2 show start. Each state change calls notifyDataSetChanged so that
 * every row rebinds from its bean. stop() halts playback and resets statuses, and release() frees
 * the player and nulls the field.
 */
package com.lanvitor.android.marketing.chartletvideo.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.chartletvideo.ChartletVideoManager;
import com.lanvitor.android.marketing.chartletvideo.R;
import com.lanvitor.android.marketing.chartletvideo.bean.MusicBean;
import com.lanvitor.android.marketing.chartletvideo.widgets.ChartletVideoLoadingDialog;
import com.lanvitor.android.marketing.chartletvideo.widgets.MusicDialog;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.List;

@NBSInstrumented
public class ChartletVideoMusicAdapter extends RecyclerView.Adapter {

    private final Context mContext;

    private MusicDialog.OnItemClickListener mListener;

    private List<MusicBean> mData;

    /**
     * Created in the constructor and shared by every row. playMusic and the click handlers call it
     * directly.
     */
    private MediaPlayer mMediaPlayer;

    public ChartletVideoMusicAdapter(Context context) {
        this.mContext = context;
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * A null or empty list is stored, but no change notification is sent for it.
     */
    public void setData(List<MusicBean> mData) {
        this.mData = mData;
        if (null != mData && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chartlet_video_music_item, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((PosterViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((PosterViewHolder) holder, position, payloads);
    }

    /**
     * The super call routes back through the two-argument override, which only tags the row. Every
     * bind, with or without payloads, then redraws the whole row through bindData.
     */
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        MusicBean bean = mData.get(position);
        holder.bindData(bean,position);
    }

    // Binding is done in the payload overload.
    public void onBindViewHolder(PosterViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        if (null != mData && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Every status becomes 0, so rows show the start icon on their next bind. Nothing is notified
     * here, so refresh() redraws them.
     */
    public void stop() {
        if(mMediaPlayer!=null) {
            mMediaPlayer.stop();
        }
        if (null != mData) {
            for (MusicBean musicBean : mData) {
                musicBean.status = 0;
            }
        }
    }

    public void release() {
        if(mMediaPlayer!=null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Status works as a small state machine: 0 prepares and starts (ending at 1), 1 pauses (to 2),
     * and 2 resumes (to 1). A status of 3, which means still downloading, matches no branch and is
     * ignored.
     */
    private void playMusic(MusicBean bean) {
        if (bean.status == 0) {
            try {
                // reset() returns the player to its idle state from playing, paused or stopped,
                // which setDataSource requires.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(bean.localUrl);
                // Status turns to 1 only once preparation finishes asynchronously, so the icon
                // does not change before audio is ready.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                        bean.status = 1;
                        notifyDataSetChanged();
                    }
                });
                // When playback ends, status becomes 2, so the next tap goes through the resume
                // branch and calls start() again.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        bean.status = 2;
                        notifyDataSetChanged();
                    }
                });
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (bean.status == 1) {
            mMediaPlayer.pause();
            bean.status = 2;
            notifyDataSetChanged();
        } else if (bean.status == 2) {
            mMediaPlayer.start();
            bean.status = 1;
            notifyDataSetChanged();
        }
    }

    public void setListener(MusicDialog.OnItemClickListener listener) {
        this.mListener = listener;
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {

        ImageView status_iv;

        TextView name_tv;

        ImageView checked_iv;

        LinearLayout left_llyt;

        LinearLayout right_llyr;

        PosterViewHolder(View view) {
            super(view);
            status_iv = view.findViewById(R.id.status_iv);
            name_tv = view.findViewById(R.id.name_tv);
            checked_iv = view.findViewById(R.id.checked_iv);
            left_llyt = view.findViewById(R.id.left_llyt);
            right_llyr = view.findViewById(R.id.right_llyr);
        }

        /**
         * The status icon is mapped like this: 3 is loading, 1 is pause, and 0 or 2 is start. Any
         * other value leaves the recycled view's previous image in place.
         */
        void bindData(MusicBean bean,int position) {

            name_tv.setText(bean.name);
            checked_iv.setVisibility(bean.selected ? View.VISIBLE : View.GONE);

            if (bean.status == 3) {
                status_iv.setImageResource(R.drawable.chartlet_video_music_loading_icon);
            } else if (bean.status == 1) {
                status_iv.setImageResource(R.drawable.chartlet_video_music_pause_icon);
            } else if (bean.status == 0 || bean.status == 2) {
                status_iv.setImageResource(R.drawable.chartlet_video_music_start_icon);
            }

            // Items with shortVideoConfigMusicId -1 have no preview button, and the right-area
            // handler ignores them as well.
            if (bean.shortVideoConfigMusicId == -1) {
                status_iv.setVisibility(View.GONE);
            } else {
                status_iv.setVisibility(View.VISIBLE);
            }

            // Selection is exclusive. Every bean is deselected and reset to status 0 before this
            // bean is marked selected, and any playing preview is stopped.
            left_llyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    for (MusicBean musicBean : mData) {
                        musicBean.selected = false;
                        musicBean.status = 0;
                    }
                    if(mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    bean.selected = true;
                    notifyDataSetChanged();

                    // Without a local file, the track is downloaded first. onLeftClick fires only
                    // after a successful download, with localUrl set. A failed download shows the
                    // message as a toast and does not report the click.
                    if (bean.localUrl == null) {
                        final ChartletVideoLoadingDialog loadingDialog = new ChartletVideoLoadingDialog(mContext);
                        ChartletVideoManager.getInstance().downloadSelectMusic(mContext, bean, new TangramResultCallback<String>() {
                            @Override
                            public void drawSucceed(String localFilePath) {
                                loadingDialog.dismiss();
                                bean.localUrl = localFilePath;
                                if (null != mListener) {
                                    mListener.onLeftClick(position, bean);
                                }
                            }
                            @Override
                            public void drawFailed(String msg) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        if (null != mListener) {
                            mListener.onLeftClick(position, bean);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            right_llyr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (bean.shortVideoConfigMusicId == -1) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // This bean keeps its own status so that playMusic can toggle it, while every
                    // other row goes back to the start icon.
                    for (MusicBean musicBean : mData) {
                        if (musicBean != bean) {
                            musicBean.status = 0;
                        }
                    }
                    if(mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    if (bean.localUrl == null) {
                        // Worked flow for an item that has not been downloaded: status goes 0 to 3
                        // (loading icon), then back to 0 after download. playMusic then prepares
                        // it, it becomes 1 when prepared, and 2 on completion. A further tap
                        // resumes it to 1.
                        bean.status = 3;
                        final ChartletVideoLoadingDialog loadingDialog = new ChartletVideoLoadingDialog(mContext);
                        ChartletVideoManager.getInstance().downloadSelectMusic(mContext, bean, new TangramResultCallback<String>() {
                            @Override
                            public void drawSucceed(String localFilePath) {
                                loadingDialog.dismiss();
                                bean.localUrl = localFilePath;
                                bean.status = 0;
                                if (null != mListener) {
                                    mListener.onRightClick(position, bean);
                                }
                                playMusic(bean);
                            }

                            @Override
                            public void drawFailed(String msg) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The dialog is shown after the download starts; both callbacks dismiss
                        // it.
                        loadingDialog.show();
                        notifyDataSetChanged();
                    } else {
                        if (null != mListener) {
                            mListener.onRightClick(position, bean);
                        }
                        // With the file already local, the listener is told first and then
                        // playback toggles according to the current status.
                        playMusic(bean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
