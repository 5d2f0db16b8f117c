/*
 * Vertical bottom sheet of music rows. Row clicks and retry taps go to one OnItemClickListener,
 * while data and playback commands pass through to its ChartletVideoMusicAdapter.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvitor.android.marketing.chartletvideo.adapter.ChartletVideoMusicAdapter;
import com.lanvitor.android.marketing.chartletvideo.bean.MusicBean;

import java.util.List;

/**
 * Bottom sheet listing the background music: the left part of a row chooses it, the right part
 * plays or pauses it.
 */
public class MusicDialog extends BottomListDialog {
    private final ChartletVideoMusicAdapter mAdapter;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onLeftClick(int position, MusicBean bean);

        void onRightClick(int position, MusicBean bean);

        void onRetry();
    }

    public MusicDialog(Context context) {
        this(context, new ChartletVideoMusicAdapter(context));
    }

    /**
     * The private constructor lets the one adapter go both to the superclass and into mAdapter,
     * which could not be done before super runs.
     */
    private MusicDialog(Context context, ChartletVideoMusicAdapter adapter) {
        super(context, new LinearLayoutManager(context), adapter);
        mAdapter = adapter;
    }

    @Override
    protected void onRetry() {
        if (mListener != null) {
            mListener.onRetry();
        }
    }

    /**
     * The same listener goes to the adapter for row clicks and is kept here for the retry line;
     * until it is set, retry taps do nothing.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        mAdapter.setListener(listener);
    }

    /**
     * A null or empty list shows the retry line, and any rows hide it.
     */
    public void setData(List<MusicBean> data) {
        mAdapter.setData(data);
        showRetry(data == null || data.isEmpty());
    }

    /**
     * Stopping and releasing are left to the adapter, which owns the playback.
     */
    public void stopPlayer() {
        mAdapter.stop();
    }

    public void release() {
        mAdapter.release();
    }
}
