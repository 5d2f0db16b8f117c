/*
 * Lists brands (models or styles) grouped under sticky year headers, and posts a selection event
 * when a row is tapped. setItems supplies the rows together with the series. The series goes into
 * a single SelectEvent, which each tap fills with the tapped Brand and posts again. The entry code
 * chosen at construction decides whether the first row gets a header and whether the model given
 * to setPreModel is highlighted.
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
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择型号或者款式的界面的适配器.
 */
@NBSInstrumented
public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ModelAdapter.HeaderViewHolder> {

    private List<Brand> mModels = new ArrayList<>();
    /**
     * One shared event object: setItems sets its series and each click sets its model, so
     * subscribers receive the same instance every time.
     */
    private SelectEvent mSelectEvent = new SelectEvent();
    private int mEnterCode;
    private String mPreModel;

    /**
     * Background colors for the entry-code-1 highlight, resolved once in the constructor.
     */
    private final int white;
    private final int orange;

    public ModelAdapter(Context context, int mEnterCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        this.mEnterCode = mEnterCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_model_common_with_margin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        Brand brand = mModels.get(position);
        holder.content.setText(brand.getName());
        // The price view is hidden on every bind, so it never shows in this list.
        holder.newPrice.setVisibility(View.GONE);
        // The brand travels in the view tag so that the one shared modelOnclick listener can tell
        // which row was tapped.
        holder.itemView.setTag(R.id.tag_model, brand);
        holder.itemView.setOnClickListener(modelOnclick);

        // 进入码为 1 时, 高亮之前选中的款式
        if (mEnterCode == 1) {
            // An empty or different code paints the row white, which also clears an old highlight
            // on a recycled row; only a code equal to mPreModel gets orange.
            if (TextUtils.isEmpty(mPreModel) || !TextUtils.equals(mPreModel, brand.getCode())) {
                holder.itemView.setBackgroundColor(white);
            } else {
                holder.itemView.setBackgroundColor(orange);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public void setItems(List<Brand> brands, Brand series) {
        mSelectEvent.setSeries(series);
        mModels.clear();
        mModels.addAll(brands);
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind, since no refresh is triggered here.
     */
    public void setPreModel(String code) {
        this.mPreModel = code;
    }

    @Override
    public long getHeaderId(int position) {
        // Entry codes 0 and 3 leave row 0 without a header (-1) and group the other rows by the
        // hash of their year; other codes group every row by year. Adjacent rows with equal years
        // share one header.
        if (mEnterCode == 0 || mEnterCode == 3)
            return position == 0 ? -1 : mModels.get(position).getYear().hashCode();
        return mModels.get(position).getYear().hashCode();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // position is the first row of the group, so that row's year becomes the header text.
        holder.content.setText(mModels.get(position).getYear());
    }

    public final View.OnClickListener modelOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Only the model changes here; the series stays as the last setItems call left it.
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
            content = (TextView) itemView.findViewById(R.id.baselib_content);
            newPrice = (TextView) itemView.findViewById(R.id.newPrice);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
