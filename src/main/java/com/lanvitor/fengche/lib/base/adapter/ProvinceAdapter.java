/*
 * Shows a list of provinces grouped under sticky letter headers and reports a tapped row on the
 * EventBus. Each bound row view carries its province code and name as tags, and one shared click
 * listener reads those tags to decide which event to post. The clicked view is remembered in
 * lastClicked so that only one row is orange at a time. A province code given at construction or
 * through setmPreProvinceCode makes its row select itself while it is being bound.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.GPSEvent;
import com.lanvitor.fengche.lib.base.event.ProvinceEvent;
import com.lanvitor.fengche.lib.base.model.Province;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ProvinceAdapter.HeaderViewHolder> {

    /**
     * One event object of each kind is created once and changed on every click, so a subscriber
     * that keeps a posted object will see its fields change on a later click.
     */
    private final ProvinceEvent mProvinceEvent = new ProvinceEvent();
    private final GPSEvent mGPSEvent = new GPSEvent();
    private CityEvent mCityEvent = new CityEvent();
    private final List<Province> mProvinces;
    private Context mContext;
    private final int orange;
    /**
     * The row view that is currently painted orange. onBindViewHolder drops it when the view is
     * recycled for another province, and clearSelection resets it.
     */
    private View lastClicked;
    private final int white;
    /**
     * Province code whose row clicks itself when it is bound; null or empty turns this off.
     */
    private String mPreProvinceCode;
    private boolean isHasGspLocation;
    /**
     * The listener reads the code and name that onBindViewHolder stored as tags, so it acts on
     * whatever province the recycled view is showing now.
     */
    private final View.OnClickListener provinceOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (lastClicked != null) {
                // A second click on the row that is already highlighted does nothing. This also
                // keeps the automatic performClick from posting again when the same view is bound
                // again.
                if (lastClicked.equals(v)) {
                    return;
                }
                lastClicked.setBackgroundColor(white);
            }
            v.setBackgroundColor(orange);
            lastClicked = v;
            String code = v.getTag(R.id.tag_province_code).toString();
            // Codes "-1" and "0" mean location failed: the row is still highlighted, but only a
            // toast is shown and no event is posted.
            if (TextUtils.equals("-1", code) || TextUtils.equals("0", code)) {
                Toast.makeText(mContext, "定位失败，请手动选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // Code "1" posts a GPSEvent. An empty code posts a CityEvent that has only a name and
            // empty codes. Any other code posts a ProvinceEvent.
            if (TextUtils.equals("1", code)) {
                mGPSEvent.setName(v.getTag(R.id.tag_province_name).toString());
                EventBus.getDefault().post(mGPSEvent);
            } else if (TextUtils.isEmpty(code)) {
                mCityEvent.setCode("");
                mCityEvent.setName(v.getTag(R.id.tag_province_name).toString());
                mCityEvent.setProvinceCode("");
                EventBus.getDefault().post(mCityEvent);
            } else {
                mProvinceEvent.setCode(code);
                mProvinceEvent.setName(v.getTag(R.id.tag_province_name).toString());
                EventBus.getDefault().post(mProvinceEvent);
            }
        }
    };

    public ProvinceAdapter(Context context, List<Province> provinces, boolean isHasGspLocation) {
        mContext = context;
        // Both colors are resolved once here, so every highlight and reset uses the same values.
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mProvinces = provinces;
        this.isHasGspLocation = isHasGspLocation;
    }

    public ProvinceAdapter(Context context, List<Province> provinces, String preProvinceCode, boolean isHasGspLocation) {
        this(context, provinces, isHasGspLocation);
        mPreProvinceCode = preProvinceCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common,
                parent, false);
        return new ProvinceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProvinceAdapter.ViewHolder holder, int position) {
        Province province = mProvinces.get(position);
        holder.content.setText(province.getName());
        holder.itemView.setBackgroundColor(white);
        // A view recycled for another province is no longer the selected row.
        if (holder.itemView == lastClicked && !String.valueOf(province.getCode())
                .equals(String.valueOf(holder.itemView.getTag(R.id.tag_province_code)))) {
            lastClicked = null;
        }
        holder.itemView.setTag(R.id.tag_province_code,province.getCode());
        holder.itemView.setTag(R.id.tag_province_name,province.getName());
        holder.itemView.setOnClickListener(provinceOnClick);

        //点击触发一次
        if(!TextUtils.isEmpty(mPreProvinceCode) && TextUtils.equals(mPreProvinceCode,province.getCode())){
            // performClick runs the listener right away, so this row is highlighted and its event
            // is posted during binding. mPreProvinceCode is never cleared, so the same thing
            // happens again if this province is later bound into a different view.
            holder.itemView.performClick();
        }
    }

    @Override
    public long getHeaderId(int position) {
        // With GPS enabled, position 0 is the location row. -1 can never equal a char group value,
        // so that row never joins a letter group.
        if (isHasGspLocation && position == 0) {
            return -1;
        }
        return mProvinces.get(position).getGroup();
    }

    @Override
    public ProvinceAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_header,
                parent, false);
        return new ProvinceAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ProvinceAdapter.HeaderViewHolder holder, int position) {
        // The header shows the group char of the first row in its group; for example, group 'G'
        // shows "G".
        holder.title.setText(Character.toString(mProvinces.get(position).getGroup()));
    }

    @Override
    public int getItemCount() {
        return mProvinces.size();
    }

    /**
     * The view is repainted white and forgotten, so the next click on any row is handled and not
     * ignored as a repeat.
     */
    public void clearSelection() {
        if (lastClicked != null) {
            lastClicked.setBackgroundColor(white);
            lastClicked = null;
        }
    }

    /**
     * The new code only affects rows bound after this call; rows already on screen are not rebound
     * here.
     */
    public void setmPreProvinceCode(String preProvinceCode) {
        mPreProvinceCode = preProvinceCode;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.baselib_section_text);
        }
    }
}
