/*
 * Lists the series of a brand, highlights the chosen row and turns a tap into an EventBus event.
 * Rows are built with SyncCarBrandAdapter.ViewHolder and carry their series as a view tag. The
 * shared click listener tracks the highlighted row only through view identity in preView. setItems
 * stores the brand on the reused SelectEvent so that a series without a code is posted together
 * with it. With enterCode 1 and setPreSeries set, binding the row whose code matches clicks it
 * automatically.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.model.Brand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SyncCarSeriesAdapter extends RecyclerView.Adapter {

    private List<Brand> mSeries = new ArrayList<>();
    private SelectEvent mSelectEvent = new SelectEvent();
    private SeriesEvent mSeriesEvent = new SeriesEvent();

    private final int white;
    private final int orange;
    /**
     * Fixed at construction; only the value 1 turns on the automatic click during binding.
     */
    private int mEnterCode;
    private View preView;

    private String mPreSeries;

    public SyncCarSeriesAdapter(Context context, int enterCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mEnterCode = enterCode;
    }

    public void setPreSeries(String preBrand) {
        mPreSeries = preBrand;
    }

    @Override
    public SyncCarBrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_with_margin,
                parent, false);
        return new SyncCarBrandAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((SyncCarBrandAdapter.ViewHolder) holder, position);
    }

    public void onBindViewHolder(SyncCarBrandAdapter.ViewHolder holder, int position) {
        Brand item = mSeries.get(position);
        // No selected item is stored, so a recycled highlighted view that is rebound to a
        // different series object (a reference comparison) loses its highlight and clears preView.
        if (holder.itemView == preView && holder.itemView.getTag(R.id.tag_series) != item) {
            clearSelection();
        }
        holder.content.setText(item.getName());

        holder.itemView.setTag(R.id.tag_series, item);
        holder.itemView.setOnClickListener(seriesClick);

        // The matching row is clicked; on later rebinds of that same view, preView already equals
        // it, so the click returns early and the orange stays. Rows that don't match are reset to
        // white.
        if (!TextUtils.isEmpty(mPreSeries) && mEnterCode == 1) {
            if (TextUtils.equals(mPreSeries, item.getCode())) {
                holder.itemView.performClick();
            } else {
                holder.itemView.setBackgroundColor(white);
            }
        } else if (holder.itemView != preView) {
            holder.itemView.setBackgroundColor(white);
        }
    }

    @Override
    public int getItemCount() {
        return mSeries.size();
    }

    /**
     * preView is left as it is; the check at the start of binding drops it once its view shows
     * different data.
     */
    public void setItems(List<Brand> datas, Brand brand) {
        mSelectEvent.setBrand(brand);
        mSeries.clear();
        mSeries.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
    }

    public View.OnClickListener seriesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (preView != null) {
                if (preView.equals(v)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                preView.setBackgroundColor(white);
            }

            preView = v;
            Brand series = (Brand) v.getTag(R.id.tag_series);
            // A series without a code posts the SelectEvent, which already holds the brand, and is
            // not coloured; a coded series is highlighted and posts SeriesEvent.
            if (TextUtils.isEmpty(series.getCode())) {
                mSelectEvent.setSeries(series);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                v.setBackgroundColor(orange);
                mSeriesEvent.setSeries(series);
                EventBus.getDefault().post(mSeriesEvent);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.baselib_content);
        }
    }
}
