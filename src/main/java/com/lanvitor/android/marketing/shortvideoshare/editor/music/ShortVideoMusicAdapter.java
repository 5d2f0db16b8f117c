/*
 * Lists the background music choices and plays previews through one shared MediaPlayer. Each
 * MusicBean carries a status code: 0 is idle, 1 playing, 2 paused, 3 downloading. Tapping a row's
 * left area makes it the only selected row and stops playback; if the track has a url but no local
 * copy, it is downloaded before the listener's onLeftClick runs. Tapping the right area downloads
 * the track if needed, calls onRightClick, then toggles playback through playMusic. stop resets
 * all statuses, and release frees the player.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.MusicBean;
import com.lanvitor.android.marketing.shortvideoshare.callback.DownloadCallback;
import com.lanvitor.android.marketing.shortvideoshare.editor.widget.MusicDialog;
import com.lanvitor.support.marketvideo.utils.DownloadUtils;
import com.lanvitor.android.marketing.shortvideoshare.widget.LoadingDialog;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐选择列表adapter
 */
@NBSInstrumented
public class ShortVideoMusicAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * A copy of the list passed to setData; it is null until then, and getItemCount then returns
     * 0.
     */
    private List<MusicBean> mData;
    /**
     * One player is shared by all rows, so previewing a track replaces whatever was loaded before.
     * release sets it to null.
     */
    private MediaPlayer mMediaPlayer;
    private MusicDialog.OnItemClickListener mListener;

    public ShortVideoMusicAdapter(Context context) {
        this.mContext = context;
        mMediaPlayer = new MediaPlayer();
    }

    public void setData(List<MusicBean> data) {
        // Only the list is copied; the MusicBean objects are shared, so status, selected and
        // localUrl changes made here are visible to the caller.
        this.mData = new ArrayList<>(data);
        // An empty list replaces the data but sends no change notice.
        if (mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sv_music_item, parent, false);
        return new PosterViewHolder(view);
    }

    /**
     * The framework's bind call sets the row tag and casts to PosterViewHolder before forwarding
     * to the typed overload.
     */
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
     * Left empty; the row content is bound in the payload overload below.
     */
    public void onBindViewHolder(PosterViewHolder holder, int position) {

    }

    public void onBindViewHolder(PosterViewHolder holder, int position, List<Object> payloads) {
        // super dispatches to the two-argument override above, which tags the row again and
        // reaches the empty overload. bindData then fills the row.
        super.onBindViewHolder(holder, position, payloads);
        holder.bindData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        return (mData == null || mData.size() <= 0) ? 0 : mData.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Stops the player and sets every status to 0 but keeps the selection and sends no notify, so
     * row icons change only on a later refresh.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        if (mData != null) {
            for (MusicBean bean : mData) {
                bean.status = 0;
            }
        }

    }

    /**
     * After this the player is null; only stop and release check for that.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Acts as the play toggle for one track, keyed on its status: 0 prepares and starts the local
     * file, 1 pauses and becomes 2, 2 resumes and becomes 1. Status 3 does nothing.
     */
    private void playMusic(final MusicBean bean) {
        if (bean.status == 0) {
            try {
                mMediaPlayer.reset();
                // On an IOException from setDataSource the trace is only printed and the status
                // stays 0, so the icon still shows play.
                mMediaPlayer.setDataSource(bean.localUrl);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                        bean.status = 1;
                        notifyDataSetChanged();
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback completes the status becomes 2, so the next tap takes the
                        // start branch; start after completion plays the track from the beginning.
                        bean.status = 2;
                        notifyDataSetChanged();
                    }
                });
                // Preparation is async, so status 1 and the pause icon appear only once onPrepared
                // runs.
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

    /**
     * Holds one row's views: left_llyt selects the track and right_llyr previews it.
     */
    class PosterViewHolder extends RecyclerView.ViewHolder {

        ImageView status_iv;
        TextView name_tv;
        ImageView checked_iv;
        LinearLayout left_llyt;
        LinearLayout right_llyr;

        PosterViewHolder(View itemView) {
            super(itemView);
            status_iv = itemView.findViewById(R.id.status_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
            checked_iv = itemView.findViewById(R.id.checked_iv);
            left_llyt = itemView.findViewById(R.id.left_llyt);
            right_llyr = itemView.findViewById(R.id.right_llyr);
        }

        void bindData(final MusicBean bean, final int position) {
            name_tv.setText(bean.name);
            checked_iv.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
            // Status 3 shows the loading icon, 1 the pause icon, and 0 or 2 the start icon.
            if (bean.status == 3) {
                status_iv.setImageResource(R.drawable.sv_music_loading_icon);
            } else if (bean.status == 1) {
                status_iv.setImageResource(R.drawable.sv_music_pause_icon);
            } else if (bean.status == 0 || bean.status == 2) {
                status_iv.setImageResource(R.drawable.sv_music_start_icon);
            }
            // Rows whose shortVideoConfigMusicId is -1 hide the status icon, and their right-area
            // taps return early.
            if (bean.shortVideoConfigMusicId == -1) {
                status_iv.setVisibility(View.GONE);
            } else {
                status_iv.setVisibility(View.VISIBLE);
            }
            // The selection is single: every bean is cleared to unselected and status 0, and
            // playback stops, before this bean is selected.
            left_llyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    for (MusicBean b : mData) {
                        b.selected = false;
                        b.status = 0;
                    }
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    bean.selected = true;
                    notifyDataSetChanged();
                    //下载服务器链接
                    if (bean.url != null && bean.localUrl == null) {
                        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                        DownloadUtils.download(mContext, bean.url, new DownloadCallback() {
                            @Override
                            public void onSuccess(String localUrl) {
                                loadingDialog.dismiss();
                                bean.localUrl = localUrl;
                                if (mListener != null) {
                                    mListener.onLeftClick(position, bean);
                                }
                            }

                            @Override
                            public void onFailed(String error) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    } else {
                        if (mListener != null) {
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
                    // Every other bean is reset to 0, but this bean keeps its status so playMusic
                    // can toggle between playing and paused.
                    for (MusicBean b : mData) {
                        if (b == bean) {
                            continue;
                        }
                        b.status = 0;
                    }
                    // The player is paused rather than stopped, so if this bean was playing,
                    // playMusic's status 1 branch can pause it again without a fault.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    //下载服务器链接
                    if (bean.url != null && bean.localUrl == null) {
                        // Status 3 shows the loading icon once notifyDataSetChanged below rebinds
                        // the rows.
                        bean.status = 3;
                        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                        DownloadUtils.download(mContext, bean.url, new DownloadCallback() {
                            @Override
                            public void onSuccess(String localUrl) {
                                loadingDialog.dismiss();
                                bean.localUrl = localUrl;
                                // The status is set back to 0 so playMusic prepares the newly
                                // downloaded file from scratch.
                                bean.status = 0;
                                if (mListener != null) {
                                    mListener.onRightClick(position, bean);
                                }
                                // The listener hears about the track before playback starts.
                                playMusic(bean);
                            }

                            @Override
                            public void onFailed(String error) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                        // The dialog is shown here after the download has been started; each
                        // download callback dismisses it.
                        loadingDialog.show();
                        notifyDataSetChanged();
                    } else {
                        // With a local copy already present, the listener is called and playback
                        // toggles at once, with no dialog.
                        if (mListener != null) {
                            mListener.onRightClick(position, bean);
                        }
                        playMusic(bean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


    }

}
