/*
 * Lists brands under sticky letter headers and keeps one selected row. A tap goes through
 * brandOnClick, which reads the brand from the view tag. A brand with an empty code posts
 * SelectEvent without a highlight. Any other brand turns orange and posts BrandEvent. Both paths
 * then post a new RefreshCurBrandEvent. When the enter code is 1 and a brand's code equals
 * mPreBrand, binding that row clicks it, which selects it on first display.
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
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择器 sticky item
 */
@NBSInstrumented
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<BrandAdapter.ViewHolder> {

    /**
     * Owned copy, replaced as a whole by setItems.
     */
    private final List<Brand> mBrands = new ArrayList<>();
    private final int white;
    private final int orange;
    /**
     * This is the selected row's view, not its brand. The selection is dropped when the view
     * is rebound to another brand.
     */
    private View preView;
    /**
     * Each of these two event objects is reused for every post, so a subscriber that keeps one
     * sees it changed by later taps.
     */
    private BrandEvent mBrandEvent = new BrandEvent();
    private SelectEvent mSelectEvent = new SelectEvent();

    /**
     * Empty disables preselection. Otherwise it is compared with each brand's code in
     * onBindViewHolder.
     */
    private String mPreBrand = "";

    public final View.OnClickListener brandOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (preView != null) {
                // Tapping the already selected row returns early, so no event is posted again.
                if (preView.equals(view)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                preView.setBackgroundColor(white);
            }
            preView = view;
            Brand item = (Brand) view.getTag(R.id.tag_brand);
            // A brand with no code still becomes preView but stays white. The next tap resets it
            // to white, which changes nothing visible.
            if (TextUtils.isEmpty(item.getCode())) {
                mSelectEvent.setBrand(item);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                view.setBackgroundColor(orange);
                mBrandEvent.setBrand(item);
                EventBus.getDefault().post(mBrandEvent);
            }
            // Posted on both paths, after the selection event.
            EventBus.getDefault().post(new RefreshCurBrandEvent(item));
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * Only the value 1 turns on preselection through mPreBrand.
     */
    private int mEnterCode;

    public BrandAdapter(Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    public void setPreBrand(String carName) {
        mPreBrand = carName;
    }

    public void setEnterCode(int enterCode) {
        this.mEnterCode = enterCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.baselib_item_common, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final Brand item = mBrands.get(position);
        // The tag still holds the brand from the previous bind, so this check must run before the
        // tag is overwritten below. The comparison is by reference to the brand object.
        if (holder.itemView == preView && holder.itemView.getTag(R.id.tag_brand) != item) {
            preView.setBackgroundColor(white);
            preView = null;
        }
        holder.content.setText(item.getName());
        holder.itemView.setTag(R.id.tag_brand, item);
        holder.itemView.setOnClickListener(brandOnClick);

        // performClick runs brandOnClick at once, so events are posted while the list is being
        // bound. If this view is already the selected row, the click returns early, so rebinding
        // it posts nothing.
        if (!TextUtils.isEmpty(mPreBrand) && mEnterCode == 1 && TextUtils.equals(mPreBrand, item.getCode())) {
            holder.itemView.performClick();
        }
    }

    @Override
    public int getItemCount() {
        return mBrands.size();
    }

    public void setItems(List<Brand> items) {
        this.mBrands.clear();
        this.mBrands.addAll(items);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
    }

    @Override
    public long getHeaderId(int i) {
        final Brand item = this.mBrands.get(i);
        return item.getIndex();
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        holder.content.setText(Character.toString(mBrands.get(position).getIndex()));
    }

    /**
     * Used for both rows and headers, so both layouts need a baselib_content view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.baselib_content);
        }
    }
}
