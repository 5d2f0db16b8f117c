package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.marketing.chartletvideo.adapter.ChartletVideoMusicAdapter;
import com.lanvitor.android.marketing.chartletvideo.bean.MusicBean;

import java.util.List;

/**
 * Bottom sheet listing the background music: the left part of a row chooses it, the right part
 * plays or pauses it; with no music it offers a retry.
 */
public class MusicDialog extends Dialog {
    private final ChartletVideoMusicAdapter mAdapter;
    private final TextView mRetry;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onLeftClick(int position, MusicBean bean);

        void onRightClick(int position, MusicBean bean);

        void onRetry();
    }

    public MusicDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ChartletVideoMusicAdapter(context);
        recyclerView.setAdapter(mAdapter);
        content.addView(recyclerView);
        mRetry = new TextView(context);
        mRetry.setText("加载失败，点击重试");
        mRetry.setGravity(Gravity.CENTER);
        mRetry.setPadding(40, 40, 40, 40);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetry();
                }
            }
        });
        content.addView(mRetry);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        mAdapter.setListener(listener);
    }

    public void setData(List<MusicBean> data) {
        mAdapter.setData(data);
        mRetry.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void stopPlayer() {
        mAdapter.stop();
    }

    public void release() {
        mAdapter.release();
    }
}
