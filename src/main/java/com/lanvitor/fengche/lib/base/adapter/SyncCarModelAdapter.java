/*
 * Lists the models of one series and, on a tap, posts a SelectEvent through EventBus that carries
 * that series and the tapped model. setItems has to run first because it stores the series on the
 * single reused event. Each bound row carries its model as a view tag, and the shared click
 * listener reads that tag back.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SyncCarModelAdapter extends RecyclerView.Adapter {

    private List<Brand> mModels = new ArrayList<>();
    /**
     * Reused for every post; the series set by setItems stays on it across clicks until the next
     * setItems call.
     */
    private SelectEvent mSelectEvent = new SelectEvent();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_model_common_with_margin,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Brand model = mModels.get(position);
        holder.content.setText(model.getName());
        // 隐藏新车价
        holder.newPrice.setVisibility(View.GONE);

        // The click handler finds the model through this tag rather than through a position, so it
        // still gets the right model after rows are recycled.
        holder.itemView.setTag(R.id.tag_model, model);
        holder.itemView.setOnClickListener(modelClicKListener);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public void setItems(List<Brand> datas, Brand series) {
        mSelectEvent.setSeries(series);
        mModels.clear();
        mModels.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * No selection or highlight is kept; every tap, including a repeated tap on the same row,
     * posts the event again.
     */
    private View.OnClickListener modelClicKListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            mSelectEvent.setModel((Brand) v.getTag(R.id.tag_model));
            EventBus.getDefault().post(mSelectEvent);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView newPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.baselib_content);
            newPrice = itemView.findViewById(R.id.newPrice);
        }
    }
}
