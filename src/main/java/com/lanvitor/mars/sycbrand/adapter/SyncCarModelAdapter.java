/*
 * Shows the model list for one chosen series and reports a tapped model on the EventBus. setItems
 * stores the series in a single SelectEvent. The click listener then adds the tapped model's
 * Brand, read back from the row tag, and posts that same event. setItems must therefore run before
 * any click, or the event will not carry the matching series. Rows always hide the price field and
 * have no selection highlight.
 */
package com.lanvitor.mars.sycbrand.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.mars.R;
import com.lanvitor.mars.sdk.webview.event.SelectEvent;
import com.lanvitor.mars.sdk.webview.model.Brand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车源库车型选择
 */
@NBSInstrumented
public class SyncCarModelAdapter extends RecyclerView.Adapter {

    /**
     * Replaced in place by setItems, never reassigned.
     */
    private List<Brand> mModels = new ArrayList<>();
    /**
     * Holds the series from setItems and gets the model on each tap; the same object is posted
     * every time.
     */
    private SelectEvent mSelectEvent = new SelectEvent();

    private View.OnClickListener modelClicKListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The tag comes from onBindViewHolder, so it is the model currently bound to the
            // tapped row.
            mSelectEvent.setModel((Brand) v.getTag(R.id.tag_model));
            EventBus.getDefault().post(mSelectEvent);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the row for click instrumentation, then casts to this adapter's ViewHolder and uses
        // the typed overload.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain views with ids item_content and newPrice, or the holder's
        // lookups return null and binding fails.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_common_with_margin, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Brand model = mModels.get(position);
        holder.content.setText(model.getName());
        // This adapter never shows the price, so it is hidden on every bind, recycled rows
        // included.
        holder.newPrice.setVisibility(View.GONE);
        holder.itemView.setTag(R.id.tag_model, model);
        // One shared listener; the row's identity comes only from its tag.
        holder.itemView.setOnClickListener(modelClicKListener);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * The series is stored before the list is replaced, so every click after the refresh reports
     * it with the model.
     */
    public void setItems(List<Brand> data, Brand series) {
        mSelectEvent.setSeries(series);
        mModels.clear();
        mModels.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView newPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_content);
            newPrice = (TextView) itemView.findViewById(R.id.newPrice);
        }
    }

}
