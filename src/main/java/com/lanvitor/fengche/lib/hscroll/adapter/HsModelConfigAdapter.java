/*
 * Displays a vehicle configuration table in a RecyclerView. Each row shows an item name, then one
 * cell per value inside the row's own HsScrollView, and rows are grouped under sticky headers by
 * module name. resetItems fills the backing list. Each bind writes the name, colors the value
 * strip by the item's difference flag, reuses or inflates value cells, and registers the row's
 * scroll view with one shared HsScrollView. When the shared view scrolls, each registered row
 * smooth-scrolls to the same offset, so the rows move together horizontally; setHscrollView must
 * be called before the first bind.
 */
package com.lanvitor.fengche.lib.hscroll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.lib.hscroll.R;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;
import com.lanvitor.fengche.lib.hscroll.widget.HsScrollContainer;
import com.lanvitor.fengche.lib.hscroll.widget.HsScrollView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单配置型adapter
 */
@NBSInstrumented
public class HsModelConfigAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<HsModelConfigAdapter.HeaderViewHolder> {

    /**
     * Backing rows, changed in place by resetItems and never reassigned, so it is never null.
     */
    private List<HsModelConfigBean.ItemsBean> mList = new ArrayList<>();
    private Context mContext;

    private HsScrollView mHsScrollView;
    /**
     * Colors are resolved once in the constructor, so binds do not look up resources for every
     * row.
     */
    private int red;
    private int gray;
    private int textGray;
    private int white;

    public HsModelConfigAdapter(Context context) {
        mContext = context;
        red = ContextCompat.getColor(mContext, R.color.hslib_red_table);
        gray = ContextCompat.getColor(mContext, R.color.hslib_grey_bg);
        textGray = ContextCompat.getColor(mContext, R.color.base_fc_c4);
        white = ContextCompat.getColor(mContext, R.color.base_fc_c11);
    }


    /**
     * A null list keeps the current rows but still triggers a full refresh.
     */
    public void resetItems(List<HsModelConfigBean.ItemsBean> list) {
        if (list != null) {
            this.mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Shared scroll view whose offsets drive every row; bindConfigValueSv dereferences it, so it
     * must be set before binding.
     */
    public void setHscrollView(HsScrollView hscrollView) {
        mHsScrollView = hscrollView;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The framework entry point tags the row for the instrumentation library, then hands off
        // to the typed overload. onCreateViewHolder only ever creates ViewHolder, so the cast
        // holds.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindConfigNameTv(holder, position);

        bindConfigValueLl(holder, position);

        bindConfigValueSv(holder);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hslib_adapter_model_config, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal module names get the same id, so consecutive rows of one module share a
        // single sticky header.
        return mList.get(position).getModuleName().hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        holder.mTvHeader.setText(mList.get(position).getModuleName());
        holder.itemView.setBackgroundColor(gray);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * 绑定配置名称
     */
    private void bindConfigNameTv(ViewHolder holder, int position) {
        holder.mTvName.setText(mList.get(position).getItemName());
        holder.mTvName.setTextColor(textGray);
        holder.mTvName.setBackgroundColor(gray);
    }


    /**
     * 绑定配置项
     */
    private void bindConfigValueLl(final ViewHolder holder, int position) {

        //1.判断是否需要填充成是别颜色
        if (mList.get(position).isDifferent()) {
            // Rows flagged as different get the red background and the rest get white. This is set
            // on every bind because holders are recycled.
            holder.mLlValue.setBackgroundColor(red);
        } else {
            holder.mLlValue.setBackgroundColor(white);
        }
        //2.填充值
        List<String> values = mList.get(position).getValues();

        // Value cells are inflated on a holder's first bind. Later binds rewrite the existing
        // cells by index, adding or removing cells when a row carries a different number of values.
        if (holder.mLlValue.getChildCount() == 0) {
            //视图优化: 重复利用child,缩短绑定时间
            for (int j = 0; j < values.size(); j++) {
                View valueView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.hslib_item_horizontal_table, null);
                TextView valueTv = valueView.findViewById(R.id.hslib_item_horizontal_table_tv);
                valueTv.setText(values.get(j));
                holder.mLlValue.addView(valueView);
            }
        } else {
            // Example: a recycled holder with 5 cells binding 3 values gives extra = 2, so
            // removeViews(3, 2) drops the last two cells. With 2 cells and 4 values, extra is
            // negative, nothing is removed, and the loop below adds the missing cells.
            int extra = holder.mLlValue.getChildCount() - values.size();
            if (extra > 0) {
                holder.mLlValue.removeViews(values.size(), extra);
            }
            for (int i = 0; i < values.size(); i++) {
                View valueView = holder.mLlValue.getChildAt(i);
                // getChildAt returns null past the last child, so indexes beyond the current cells
                // inflate a new one. The loop runs in order, so addView appends it at index i.
                if (valueView == null) {
                    valueView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.hslib_item_horizontal_table, null);
                    holder.mLlValue.addView(valueView);
                }
                TextView valueTv = valueView.findViewById(R.id.hslib_item_horizontal_table_tv);
                valueTv.setText(values.get(i));
            }
        }
    }

    private void bindConfigValueSv(final ViewHolder holder) {

        //设置滚动监听
        mHsScrollView.addOnScrollChangedListener(holder.mSv.hashCode(), new HsScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Mirrors the shared view's offset into this row, so its value columns line up
                // with the other rows.
                holder.mSv.smoothScrollTo(l, t);
            }
        });

    }

    /**
     * Holds the sticky header's title view, which onBindHeaderViewHolder fills with the module
     * name.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mTvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mTvHeader = itemView.findViewById(R.id.baselib_content);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlRoot;
        TextView mTvName;
        LinearLayout mLlValue;
        HsScrollView mSv;
        HsScrollContainer mSContainer;

        ViewHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.hslib_adapter_model_root_ll);
            mTvName = itemView.findViewById(R.id.hslib_item_horizontal_table_tv);
            mLlValue = itemView.findViewById(R.id.hslib_content_ll);
            mSv = itemView.findViewById(R.id.hslib_horizontal_sv);
            mSContainer = itemView.findViewById(R.id.hslib_scroll_container);
        }
    }
}
