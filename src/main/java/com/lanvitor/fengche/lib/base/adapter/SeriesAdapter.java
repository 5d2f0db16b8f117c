/*
 * Lists car series under sticky headers and posts the tapped series on the EventBus. Each row view
 * carries its Brand and adapter position as tags. A shared click listener compares these with
 * preView and prePosition to skip repeat clicks and to move the orange highlight. The entry code
 * chooses a special first row with no header in modes 0 and 3, and in mode 1 it re-selects a
 * remembered series code when that row is bound.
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

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<SeriesAdapter.ViewHolder> {
    private final int white;
    private final int orange;
    private List<Brand> mSeries = new ArrayList<>();
    private SelectEvent mSelectEvent = new SelectEvent();
    private SeriesEvent mSeriesevent = new SeriesEvent();
    private View preView;
    /**
     * Entry mode. In modes 0 and 3, position 0 gets the special layout and is kept out of every
     * header group. In mode 1, rows matching mPreSeries are clicked on bind.
     */
    private int mEnterCode;
    private String mPreSeries;
    /**
     * Adapter position of the highlighted row, or -1 when there is none. It is kept apart from
     * preView because a recycled view can show a different position.
     */
    private int prePosition = -1;
    public View.OnClickListener seriesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preView != null) {
                //再次点击无反映
                if (preView.equals(v) && prePosition == (int) v.getTag(R.id.tag_pre_position)) {
                    return;
                }
                preView.setBackgroundColor(white);
            }
            preView = v;
            Brand series = (Brand) v.getTag(R.id.tag_series);
            prePosition = (int) v.getTag(R.id.tag_pre_position);
            // A series with an empty code posts a SelectEvent, which also carries the brand given
            // to setItems. That row is not highlighted, although preView now points to it.
            if (TextUtils.isEmpty(series.getCode())) {
                mSelectEvent.setSeries(series);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                v.setBackgroundColor(orange);

                mSeriesevent.setSeries(series);
                EventBus.getDefault().post(mSeriesevent);
            }
        }
    };

    public SeriesAdapter(Context context, int enterCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mEnterCode = enterCode;
    }

    public void setPreSeries(String series) {
        mPreSeries = series;
    }

    @Override
    public SeriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only in modes 0 and 3 does viewType 1 appear, and getItemViewType gives it to position 0
        // alone.
        if ((mEnterCode == 0 || mEnterCode == 3) && viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_series_special,
                    parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_with_margin,
                    parent, false);
        }
        return new SeriesAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (mEnterCode == 0 || mEnterCode == 3) {
            if (position == 0) {
                return 1;
            } else {
                return 0;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(SeriesAdapter.ViewHolder holder, int position) {
        Brand series = mSeries.get(position);
        holder.content.setText(series.getName());

        holder.itemView.setTag(R.id.tag_series,series);
        // The position is stored so that seriesClick can compare it with prePosition.
        holder.itemView.setTag(R.id.tag_pre_position,holder.getAdapterPosition());

        //点击效果
        if (prePosition == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundColor(orange);
        } else
            holder.itemView.setBackgroundColor(white);
        holder.itemView.setOnClickListener(seriesClick);

        //保持之前选择
        if (!TextUtils.isEmpty(mPreSeries) && mEnterCode == 1) {
            if (TextUtils.equals(mPreSeries, series.getCode())) {
                holder.itemView.performClick();
            } else {
                holder.itemView.setBackgroundColor(white);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSeries.size();
    }


    /**
     * preSelect is stored in the shared SelectEvent before the rows are replaced. The shops are
     * copied into mSeries, so later changes to the caller's list are not seen.
     */
    public void setItems(List<Brand> series, Brand preSelect) {
        mSelectEvent.setBrand(preSelect);
        mSeries.clear();
        mSeries.addAll(series);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
            prePosition = -1;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // In modes 0 and 3, position 0 returns -1 so that it stays out of the index-based header
        // groups. All other rows are grouped by getIndex.
        if ((mEnterCode == 0 || mEnterCode == 3) && position == 0) {
            return -1;
        } else
            return mSeries.get(position).getIndex();
    }

    @Override
    public SeriesAdapter.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header reuses ViewHolder, so the header layout must contain a view with id
        // baselib_content or onBindHeaderViewHolder fails.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new SeriesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(SeriesAdapter.ViewHolder holder, int position) {
        holder.content.setText(mSeries.get(position).getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
