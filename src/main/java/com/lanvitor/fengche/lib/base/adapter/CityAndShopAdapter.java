/*
 * Lists cities for choosing a store, and the shape of each row depends on the city's shops. A city
 * with shops is tagged with its name, code and shop list. Tapping it highlights the row through
 * preView and posts the shared CityEvent carrying those shops. A city without shops posts the
 * shared StoreEvent with an empty store code and the city code. It neither highlights the row nor
 * changes the selection. The enter type given to the constructor decides two things: whether an
 * empty-code placeholder shop is added at the front of each shop list, and whether row 0 has a
 * header.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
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
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.model.Shop;
import com.lanvitor.fengche.lib.base.view.StoreSelectActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CityAndShopAdapter extends RecyclerView.Adapter<CityAndShopAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<CityAndShopAdapter.HeaderViewHolder> {

    /**
     * The selected row's view, not its data. It is compared with recycled views in
     * onBindViewHolder.
     */
    private View preView;
    private final List<CityAndShops> mCityAndShopsList = new ArrayList<>();
    private final int white;
    private final int orange;
    private int mEnterTypeCode;
    /**
     * Both event objects are reused and changed in place on each post.
     */
    private final StoreEvent mStoreEvent = new StoreEvent();
    private final CityEvent mCityEvent = new CityEvent();

    /**
     * Only attached to rows whose city has at least one shop.
     */
    private final View.OnClickListener shopOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (preView != null) {
                // A second tap on the selected row posts nothing.
                if (preView.equals(view)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                preView.setBackgroundColor(white);
            }

            preView = view;
            // The row is highlighted before the tags are checked. If the city name or code was
            // null at bind time, the row still turns orange but nothing is posted.
            view.setBackgroundColor(orange);

            if (view.getTag(R.id.tag_city_name) == null || view.getTag(R.id.tag_city_code) == null || view.getTag(R.id.tag_shops) == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mCityEvent.setName(view.getTag(R.id.tag_city_name).toString());
            mCityEvent.setCode(view.getTag(R.id.tag_city_code).toString());
            // The cast needs the tagged list to be an ArrayList. In ENTER_COMMON it always is,
            // because bind makes a copy. In other modes it is the list returned by the model.
            mCityEvent.setShops((ArrayList<Shop>) view.getTag(R.id.tag_shops));
            EventBus.getDefault().post(mCityEvent);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * The enter type is fixed for the adapter's life. It controls the placeholder shop and the
     * header rules.
     */
    public CityAndShopAdapter(Context context, int enterTypeCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mEnterTypeCode = enterTypeCode;
    }

    /**
     * 创建Cell
     *
     * @param parent   父容器
     * @param viewType ViewType
     * @return View 视图
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定Cell数据
     *
     * @param holder   Cell的ViewHolder
     * @param position 数据下标
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final CityAndShops item = mCityAndShopsList.get(position);
        // A view recycled for another city is no longer the selected row.
        if (holder.itemView == preView && !String.valueOf(item.getCityCode())
                .equals(String.valueOf(preView.getTag(R.id.tag_city_code)))) {
            // Reset before the new city's tags are written, since the comparison reads the old
            // tag.
            preView.setBackgroundColor(white);
            preView = null;
        }

        holder.content.setText(item.getCity());


        //没有该城市车商所在门店数据
        if (item.getShops() == null || item.getShops().isEmpty()) {
            // A new listener is made on each bind and captures this row's item. No tags are set on
            // this path, and tapping leaves the current highlight as it is.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    //点击该城市选择集团所有门店,门店Code为空,附带城市Code
                    mStoreEvent.setCode("");
                    mStoreEvent.setName("集团所有门店");
                    mStoreEvent.setCityCode(item.getCityCode());
                    EventBus.getDefault().post(mStoreEvent);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            //绑定门店具体数据

            List<Shop> shops = item.getShops();

            if (mEnterTypeCode == StoreSelectActivity.ENTER_COMMON) {
                //门店选择列表添加一个'不限'选择, 使用副本以免重复绑定时重复添加
                shops = new ArrayList<>(shops);
                Shop shop = new Shop();
                shop.setStoreName("不限门店");
                // An empty store code marks the any-store entry, which is always at index 0 of the
                // copied list.
                shop.setStore("");
                shops.add(0, shop);
            }


            // These tags are read by shopOnClick, which needs all three to be non-null.
            holder.itemView.setTag(R.id.tag_shops, shops);
            holder.itemView.setTag(R.id.tag_city_name, item.getCity());
            holder.itemView.setTag(R.id.tag_city_code, item.getCityCode());
            holder.itemView.setOnClickListener(shopOnClick);
        }
    }


    /**
     * 固定Header的显示规则
     *
     * @param i item 的 index
     * @return Header id
     */
    @Override
    public long getHeaderId(int i) {
        // A negative id means no header. Example: in ENTER_COMMON, rows 0, 1, 2 get ids -1, 0, 0,
        // so the one header sits above row 1. In other modes every row gets 0, so the header sits
        // above row 0.
        if (mEnterTypeCode != StoreSelectActivity.ENTER_COMMON || i != 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Header ViewHolder 创建
     *
     * @param viewGroup 父容器
     * @return View 视图
     */
    @Override
    public CityAndShopAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.baselib_item_common_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    /**
     * 绑定数据到 Header ViewHolder
     *
     * @param holder   Header的ViewHolder
     * @param position 数据下标
     */
    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // In a mode that is neither ENTER_COMMON nor ENTER_SPECIAL, the title is not set when
        // position is 0.
        if (position != 0 || mEnterTypeCode == StoreSelectActivity.ENTER_SPECIAL) {
            holder.title.setText("城市");
        }
    }


    @Override
    public int getItemCount() {
        return mCityAndShopsList.size();
    }

    public void setItems(List<CityAndShops> items) {
        this.mCityAndShopsList.clear();
        this.mCityAndShopsList.addAll(items);
        // Redraws all rows. preView stays until its view is rebound to another city or
        // clearSelection is called.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.baselib_content);
        }
    }

    /**
     * The title comes from baselib_section_text in the header layout.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.baselib_section_text);
        }
    }
}
