/*
 * Shows car brands in a RecyclerView with sticky letter headers and turns a tap into EventBus
 * events. onBindViewHolder fills each row and attaches one shared click listener. The listener
 * records the tapped row in preView and the brand in mSelectedBrand, highlights it, and posts
 * either a SelectEvent or a BrandEvent, then a RefreshCurBrandEvent. Binding reads mSelectedBrand
 * back so that recycled rows keep or drop the highlight, and after setPreBrand and
 * setEnterCode(1), binding the matching row clicks it automatically. clearSelection resets both
 * pieces of selection state.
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

@NBSInstrumented
public class SyncCarBrandAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<SyncCarBrandAdapter.ViewHolder> {

    /**
     * Backing list; setItems replaces its contents, and every position-based lookup, header ids
     * included, indexes into it.
     */
    private List<Brand> mBrands = new ArrayList<>();
    /**
     * A single event object is reused for every post, so each tap overwrites the brand on the same
     * instance that earlier subscribers received.
     */
    private BrandEvent mBrandEvent = new BrandEvent();

    private SelectEvent mSelectEvent = new SelectEvent();

    /**
     * Resolved once in the constructor: white for normal rows, orange for a selected brand that
     * has a non-empty code.
     */
    private final int white;
    private final int orange;
    /**
     * The row view currently highlighted, or null; it is compared by identity with clicked and
     * recycled views.
     */
    private View preView;

    private Brand mSelectedBrand;

    /**
     * Code of a brand to select automatically while binding; it is only acted on when mEnterCode
     * is 1.
     */
    private String mPreBrand = "";
    private int mEnterCode;

    public SyncCarBrandAdapter(Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    public void setPreBrand(String preBrand) {
        mPreBrand = preBrand;
    }

    public void setEnterCode(int enterCode) {
        mEnterCode = enterCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Brand brand = mBrands.get(position);
        holder.content.setText(brand.getName());

        holder.itemView.setTag(R.id.tag_brand, brand);
        holder.itemView.setOnClickListener(brandClickListener);
        // Row views are reused, so the highlight is rebuilt from mSelectedBrand instead of being
        // kept on the view; a recycled view that was preView but now shows another brand stops
        // being preView.
        boolean selected = brand.equals(mSelectedBrand);
        if (selected) {
            preView = holder.itemView;
        } else if (holder.itemView == preView) {
            preView = null;
        }
        // A selected brand with an empty code stays white, matching the click path, which only
        // colours coded brands.
        holder.itemView.setBackgroundColor(selected && !TextUtils.isEmpty(brand.getCode()) ? orange : white);

        // The first bind of the matching row runs the click listener and posts events; later binds
        // have just set preView to this view, so the click returns early. If another brand was
        // tapped in between, binding the matching row again selects it again.
        if (!TextUtils.isEmpty(mPreBrand) && mEnterCode == 1) {
            if (TextUtils.equals(mPreBrand, brand.getCode())) {
                holder.itemView.performClick();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mBrands.size();
    }

    /**
     * mSelectedBrand is left as it is, so a brand equal to the old selection stays highlighted in
     * the new data.
     */
    public void setItems(List<Brand> datas) {
        mBrands.clear();
        mBrands.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Only the remembered view is recoloured here; other rows turn white on their next bind
     * because mSelectedBrand is then null.
     */
    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
        mSelectedBrand = null;
    }

    /**
     * The header id is the brand's index character, so consecutive brands with the same index
     * share one sticky header; for example, index 'A' gives id 65.
     */
    @Override
    public long getHeaderId(int position) {
        return mBrands.get(position).getIndex();
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_car_brand_header,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        // Header rows reuse the row ViewHolder, so the header layout must contain baselib_content.
        holder.content.setText(Character.toString(mBrands.get(position).getIndex()));
    }

    public View.OnClickListener brandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Tapping the row that is already highlighted only closes the instrumentation hooks,
            // so no duplicate events are posted.
            if (preView != null) {
                if (preView.equals(v)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                preView.setBackgroundColor(white);
            }
            preView = v;

            Brand brand = (Brand) v.getTag(R.id.tag_brand);
            mSelectedBrand = brand;

            // Brands without a code post SelectEvent and get no orange background; coded brands
            // are highlighted and post BrandEvent. In both cases a new RefreshCurBrandEvent
            // follows.
            if (TextUtils.isEmpty(brand.getCode())) {
                mSelectEvent.setBrand(brand);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                v.setBackgroundColor(orange);
                mBrandEvent.setBrand(brand);
                EventBus.getDefault().post(mBrandEvent);
            }
            //通知刷新当前品牌
            EventBus.getDefault().post(new RefreshCurBrandEvent(brand));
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
