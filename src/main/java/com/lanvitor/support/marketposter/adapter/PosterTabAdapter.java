/*
 * Shows a row of text tabs built in code and tracks one selected index, which is reset to the
 * first tab whenever a non-empty list arrives. A tap stores the tapped index, passes that tab's
 * text to the listener and redraws every tab, so the selected style moves to the tapped one.
 * Selected and unselected tabs differ only in text colour and background drawable.
 */
package com.lanvitor.support.marketposter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.support.marketposter.R;

import java.util.List;

@NBSInstrumented
public class PosterTabAdapter extends RecyclerView.Adapter<PosterTabAdapter.PosterViewHolder> {

    private final Context mContext;
    private List<String> mData;

    /**
     * Index of the highlighted tab; compared with each bound position to choose its style.
     */
    private int mPosition;

    public PosterTabAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> data) {
        this.mData = data;
        // A null or empty list is stored without notifying the view or resetting the selection.
        if (data == null || data.size() <= 0) {
            return;
        }
        mPosition = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each tab is a plain TextView with 12sp text, a height of 28dp, 12dp side and 2dp
        // vertical padding, and a 6dp right margin that spaces it from the next tab.
        TextView tv = new TextView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) DisplayUtils.dp2Px(mContext, 6), 0);
        tv.setBackgroundResource(R.drawable.poster_tab_bg);
        tv.setTextSize(12);
        tv.setTextColor(0xff131212);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(params);
        tv.setHeight((int) DisplayUtils.dp2Px(mContext, 28));
        tv.setPadding((int) DisplayUtils.dp2Px(mContext, 12),
                (int) DisplayUtils.dp2Px(mContext, 2),
                (int) DisplayUtils.dp2Px(mContext, 12),
                (int) DisplayUtils.dp2Px(mContext, 2));
        return new PosterViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position, @NonNull List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position, payloads);
        String bean = mData.get(position);
        // A payload bind restyles the text and selection the same way as bindData but keeps the
        // click listener set by the last full bind.
        if (!payloads.isEmpty()) {
            holder.tab.setText(bean);
            if (mPosition == position) {
                holder.tab.setTextColor(0xffff6026);
                holder.tab.setBackgroundResource(R.drawable.poster_tab_selected_bg);
            } else {
                holder.tab.setTextColor(0xff131212);
                holder.tab.setBackgroundResource(R.drawable.poster_tab_bg);
            }
        } else {
            holder.bindData(bean, position);
        }

    }

    @Override
    public int getItemCount() {
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(String textId);
    }

    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {

        TextView tab;

        PosterViewHolder(@NonNull TextView tv) {
            super(tv);
            this.tab = tv;
        }

        /**
         * Applies the selected style only when this position equals the stored index.
         */
        void bindData(final String bean, final int position) {
            tab.setText(bean);
            if (mPosition == position) {
                tab.setTextColor(0xffff6026);
                tab.setBackgroundResource(R.drawable.poster_tab_selected_bg);
            } else {
                tab.setTextColor(0xff131212);
                tab.setBackgroundResource(R.drawable.poster_tab_bg);
            }
            // The position and text are captured now. The index is updated before the listener
            // runs, and refresh afterwards rebinds all tabs so the old selection loses its
            // highlight.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    mPosition = position;
                    if (mListener != null) {
                        mListener.onClick(bean);
                    }
                    refresh();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
