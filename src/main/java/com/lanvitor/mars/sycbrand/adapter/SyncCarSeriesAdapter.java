/*
 * Shows the series list for one chosen brand and uses the same tap handling as the brand list, but
 * without letter headers. Rows reuse SyncCarBrandAdapter.ViewHolder, whose saved background
 * restores unselected rows. A series with an empty code posts a SelectEvent carrying the brand
 * stored by setItems plus the tapped series. Any other series is highlighted and posts a
 * SeriesEvent so the model list can be loaded. Both events are single instances that are
 * overwritten and posted again on each tap.
 */
package com.lanvitor.mars.sycbrand.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.lanvitor.mars.R;
import com.lanvitor.mars.sdk.webview.event.SelectEvent;
import com.lanvitor.mars.sdk.webview.event.SeriesEvent;
import com.lanvitor.mars.sdk.webview.model.Brand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车源库车系选择
 */
@NBSInstrumented
public class SyncCarSeriesAdapter extends RecyclerView.Adapter {

    /**
     * Replaced in place by setItems, never reassigned.
     */
    private List<Brand> mSeries = new ArrayList<>();
    /**
     * Carries the brand from setItems; a tap on an empty-code series adds that series to it.
     */
    private SelectEvent mSelectEvent = new SelectEvent();
    /**
     * Reused on every tap that goes on to the model list.
     */
    private SeriesEvent mSeriesEvent = new SeriesEvent();
    /**
     * Highlight color, resolved once from the constructor's context.
     */
    private final int orange;
    /**
     * Compared by reference when binding, so only this exact instance is highlighted.
     */
    private Brand mSelectedSeries;

    public SyncCarSeriesAdapter(Context context) {
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    public View.OnClickListener seriesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // TextUtils.isEmpty below is true for a null code as well as an empty one.
            Brand brand = (Brand) v.getTag(R.id.tag_series);
            if (TextUtils.isEmpty(brand.getCode())) {
                // 如果code为空就是说进行选车操作
                mSelectEvent.setSeries(brand);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                // 否则去车型页面
                mSelectedSeries = brand;
                // A full rebind moves the highlight from the old row to the new one.
                notifyDataSetChanged();
                mSeriesEvent.setSeries(brand);
                EventBus.getDefault().post(mSeriesEvent);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast must match onCreateViewHolder, which builds SyncCarBrandAdapter.ViewHolder
        // instances.
        onBindViewHolder((SyncCarBrandAdapter.ViewHolder) holder, position);
    }

    @Override
    public SyncCarBrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_with_margin, parent, false);
        return new SyncCarBrandAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(SyncCarBrandAdapter.ViewHolder holder, int position) {
        Brand brand = mSeries.get(position);
        holder.content.setText(brand.getName());
        holder.itemView.setTag(R.id.tag_series, brand);
        // The background is reset on every bind because rows are recycled; the saved layout
        // drawable restores unselected rows.
        holder.itemView.setBackground(brand == mSelectedSeries ? new ColorDrawable(orange) : holder.background);
        holder.itemView.setOnClickListener(seriesClick);
    }

    @Override
    public int getItemCount() {
        return mSeries.size();
    }

    public void setItems(List<Brand> data, Brand brand) {
        // The brand is stored before the list changes, so a tap on an empty-code series ends the
        // selection with both brand and series.
        mSelectEvent.setBrand(brand);
        mSeries.clear();
        mSeries.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_content);
        }
    }
}
