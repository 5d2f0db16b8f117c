/*
 * Lists the cities of one province and keeps one highlighted row. A tap goes through cityOnClick,
 * which reads the city name and code from the view tags and posts the shared CityEvent. Rows are
 * tagged in onBindViewHolder. If the adapter was built with a preselected city code, binding that
 * city's row clicks it. In the PRICE enter type, a single sticky header showing the province name
 * appears at position 1. That header uses ProvinceAdapter's holder type.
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
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.view.CarOrCustomerLoacationActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ProvinceAdapter.HeaderViewHolder> {

    private final List<City> mCarLibCities = new ArrayList<>();
    private final int white;
    private final int orange;
    private View lastClicked;
    /**
     * Each tap posts this same object after changing its name and code.
     */
    private final CityEvent mCityEvent = new CityEvent();
    private StoreEvent mStoreEvent = new StoreEvent();
    private int mEnterTpe;
    /**
     * Null or empty means no city is clicked automatically while binding.
     */
    private String mPreCityCode;
    private String mProvinceName;
    private String mProvinceCode;

    public CityAdapter(Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    public CityAdapter(Context context, String preCityCode) {
        this(context);
        this.mPreCityCode = preCityCode;
    }

    /**
     * getHeaderId reads this value, so it should be set before the list is laid out.
     */
    public void setEnterType(int entrType) {
        this.mEnterTpe = entrType;
    }

    private final View.OnClickListener cityOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Reads the tag with toString, so the row's city code must not be null.
            String code = view.getTag(R.id.tag_city_code).toString();
            if (lastClicked != null) {
                // A second tap on the selected row posts nothing.
                if (lastClicked.equals(view)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                lastClicked.setBackgroundColor(white);
            }

            // Every new selection turns orange, whatever the city's code is.
            view.setBackgroundColor(orange);
            lastClicked = view;
            mCityEvent.setName(view.getTag(R.id.tag_city_name).toString());
            mCityEvent.setCode(code);
            EventBus.getDefault().post(mCityEvent);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common_with_margin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final City item = mCarLibCities.get(position);

        holder.content.setText(item.getName());
        // A recycled view that now shows another city is no longer the selected row.
        if (holder.itemView == lastClicked && !String.valueOf(item.getCode())
                .equals(String.valueOf(holder.itemView.getTag(R.id.tag_city_code)))) {
            lastClicked = null;
        }
        // Every bind starts the row white, so a recycled view never keeps another city's orange
        // background.
        holder.itemView.setBackgroundColor(white);
        holder.itemView.setTag(R.id.tag_city_name, item.getName());
        holder.itemView.setTag(R.id.tag_city_code, item.getCode());
        holder.itemView.setOnClickListener(cityOnClick);
        // performClick runs cityOnClick at once, so the CityEvent is posted while the row is being
        // bound. This happens each time the preselected city's row is bound to a view that is not
        // already selected.
        if (!TextUtils.isEmpty(mPreCityCode) && TextUtils.equals(mPreCityCode, item.getCode())) {
            holder.itemView.performClick();
        }
    }

    @Override
    public int getItemCount() {
        return mCarLibCities.size();
    }

    public void setItems(List<City> items) {
        this.mCarLibCities.clear();
        this.mCarLibCities.addAll(items);
        // Redraws every row. lastClicked is only cleared when its view is rebound to another city
        // or clearSelection is called.
        notifyDataSetChanged();
    }

    /**
     * Clears the highlight without posting any event.
     */
    public void clearSelection() {
        if (lastClicked != null) {
            lastClicked.setBackgroundColor(white);
            lastClicked = null;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.baselib_content);
        }
    }

    @Override
    public long getHeaderId(int i) {
        // A negative header id means no header in the sticky-headers library. With enter type
        // PRICE, only position 1 gets a header, with id 0. Example: rows 0, 1, 2 get ids -1, 0, -1.
        if ((mEnterTpe == CarOrCustomerLoacationActivity.PRICE) && i == 1) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public ProvinceAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.baselib_item_common_header, viewGroup, false);
        return new ProvinceAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ProvinceAdapter.HeaderViewHolder headerViewHolder, int i) {
        // Shows the name given to setmProvinceName, which is null until it is set.
        headerViewHolder.title.setText(this.mProvinceName);
    }

    public void setmProvinceName(String mProvinceName) {
        this.mProvinceName=mProvinceName;
    }

    public void setmProvinceCode(String mProvinceCode) {
        this.mProvinceCode=mProvinceCode;
    }
}
