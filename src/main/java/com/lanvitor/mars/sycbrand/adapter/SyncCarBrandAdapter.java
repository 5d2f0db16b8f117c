/*
 * Shows the brand list in a RecyclerView with sticky letter headers and turns a tap on a row into
 * events on the default EventBus. Each bound row carries its Brand as a view tag, and the one
 * shared click listener reads it back. A brand with an empty code posts a SelectEvent to end the
 * selection; any other brand becomes the highlighted row and posts a BrandEvent to open its
 * series. Every tap also posts a RefreshCurBrandEvent with the tapped brand. Header grouping uses
 * each Brand's index char, which must be set before setItems is called.
 */
package com.lanvitor.mars.sycbrand.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.lanvitor.mars.sdk.webview.event.BrandEvent;
import com.lanvitor.mars.sdk.webview.event.RefreshCurBrandEvent;
import com.lanvitor.mars.sdk.webview.event.SelectEvent;
import com.lanvitor.mars.sdk.webview.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车源库品牌选择
 */
@NBSInstrumented
public class SyncCarBrandAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<SyncCarBrandAdapter.ViewHolder>  {

    /**
     * Owned by the adapter; setItems replaces its contents in place and never swaps the reference.
     */
    private List<Brand> mBrands = new ArrayList<>();
    /**
     * Reused on every tap: each click overwrites the brand on this same object and posts it again.
     */
    private BrandEvent mBrandEvent = new BrandEvent();
    private SelectEvent mSelectEvent = new SelectEvent();
    /**
     * Highlight color, resolved once in the constructor from the given context.
     */
    private final int orange;
    /**
     * Compared by reference in onBindViewHolder, so only this exact Brand instance is highlighted,
     * not an equal copy.
     */
    private Brand mSelectedBrand;

    public View.OnClickListener brandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            Brand brand = (Brand) v.getTag(R.id.tag_brand);
            // TextUtils.isEmpty is true for both a null and an empty code, so either one takes the
            // select branch.
            if (TextUtils.isEmpty(brand.getCode())) {
                // 如果code为空，进行选车操作
                mSelectEvent.setBrand(brand);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                // 否则去车系页面
                mSelectedBrand = brand;
                // A full rebind lets the previously highlighted row go back to its own background
                // while the new row turns orange.
                notifyDataSetChanged();
                mBrandEvent.setBrand(brand);
                EventBus.getDefault().post(mBrandEvent);
            }
            // 更新当前的选择的品牌
            EventBus.getDefault().post(new RefreshCurBrandEvent(brand));
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw Adapter calls this overload. It tags the row for click instrumentation, then
        // casts to this adapter's ViewHolder and hands off to the typed overload.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public SyncCarBrandAdapter(Context context) {
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_common, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Brand brand = mBrands.get(position);
        holder.content.setText(brand.getName());
        holder.itemView.setTag(R.id.tag_brand, brand);
        // Rows are recycled, so the background is set on every bind. holder.background is the
        // drawable the layout had when the holder was created, which restores unselected rows.
        holder.itemView.setBackground(brand == mSelectedBrand ? new ColorDrawable(orange) : holder.background);
        // One listener serves every row; it tells rows apart only by the tag set just above.
        holder.itemView.setOnClickListener(brandClickListener);
    }

    @Override
    public int getItemCount() {
        return mBrands.size();
    }

    /**
     * A null list would make addAll throw; an empty list clears the view.
     */
    public void setItems(List<Brand> data) {
        mBrands.clear();
        mBrands.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Serves both data rows and letter headers, and the series adapter reuses it too. background
     * keeps the inflated view's original drawable.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        Drawable background;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_content);
            background = itemView.getBackground();
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The index char widens to a long, so 'A' gives 65. Adjacent rows with the same id share
        // one header.
        return mBrands.get(position).getIndex();
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_brand_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        // Shows the index char of the brand at this position as the header text.
        holder.content.setText(Character.toString(mBrands.get(position).getIndex()));
    }
}
