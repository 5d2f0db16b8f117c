/*
 * Lists the stores of one city and posts the tapped store on the EventBus as a StoreEvent. While
 * mEnableProg is true, a loading row follows the shops at index mShops.size(). getItemViewType,
 * getItemCount and the insert and remove notifications all rely on that position. The city name
 * and the province and city codes are set from outside and are read when a row is bound or
 * clicked. The entry type code decides whether the first row sits outside the shared "门店" header.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.Shop;
import com.lanvitor.fengche.lib.base.view.StoreSelectActivity;
import com.lanvitor.fengche.lib.base.widget.BaseLibLoadMoreBinder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<CityAndShopAdapter.HeaderViewHolder> {
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_LOAD_MORE = 2;
    private final List<Shop> mShops = new ArrayList<>();
    private StoreEvent mStoreEvent = new StoreEvent();
    private String mCityName;
    private String mProviceCode;
    private String mCityCode;
    /**
     * When true, one extra loading row follows the shops; it starts out true.
     */
    private boolean mEnableProg = true;
    private int mEnterTypeCode;
    /**
     * The codes are read when a click happens, so values set through the setters apply to every
     * click after that.
     */
    private final View.OnClickListener shopOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStoreEvent.setCode(v.getTag(R.id.tag_shop_id).toString());
            mStoreEvent.setName(v.getTag(R.id.tag_shop_name).toString());
            mStoreEvent.setProvinceCode(mProviceCode);
            mStoreEvent.setCityCode(mCityCode);
            EventBus.getDefault().post(mStoreEvent);
        }
    };

    public ShopAdapter() {
    }

    public ShopAdapter(int enterTypeCode) {
        mEnterTypeCode = enterTypeCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baselib_item_common_with_margin, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R
                    .layout.baselib_view_bottom_progress_loading, parent, false);
            return new BaseLibLoadMoreBinder.ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The loading row has no shop data to bind.
        if (viewType == VIEW_LOAD_MORE) {
            return;
        }
        ViewHolder shopHolder = (ViewHolder) holder;
        Shop shop = mShops.get(position);
        shopHolder.content.setText(shop.getStoreName());

        //store为空的项，名称由城市名拼出
        if (TextUtils.isEmpty(shop.getStore())) {
            String[] cityNames = mCityName.split(" ");
            if (cityNames.length == 2) {
                shopHolder.itemView.setTag(R.id.tag_shop_name, cityNames[1] + "所有门店");
            } else {
                shopHolder.itemView.setTag(R.id.tag_shop_name, mCityName + "所有门店");
            }
        } else {
            shopHolder.itemView.setTag(R.id.tag_shop_name, shop.getStoreName());
        }

        // The id tag is the raw store value, which is empty for the all-stores row.
        shopHolder.itemView.setTag(R.id.tag_shop_id, shop.getStore());
        shopHolder.itemView.setOnClickListener(shopOnClick);
    }


    @Override
    public int getItemViewType(int position) {
        // A position equal to the shop count can only be the trailing loading row, which exists
        // only while mEnableProg is true.
        if (position == mShops.size()) {
            return VIEW_LOAD_MORE;
        }
        return VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        if (mEnableProg) return mShops.size() + 1;
        return mShops.size();
    }

    public void setItems(List<Shop> shops) {
        mShops.clear();
        mShops.addAll(shops);
        notifyDataSetChanged();
    }

    public void addItems(List<Shop> cities) {
        int oldSize = mShops.size();
        // New shops go before the loading row. For example, 10 shops plus 5 fill positions 10 to
        // 14 and push the loading row to 15, which matches the range that is announced.
        mShops.addAll(mShops.size(), cities);
        notifyItemRangeInserted(oldSize, cities.size());
    }

    @Override
    public long getHeaderId(int position) {
        // Only in ENTER_COMMON mode does the first row get its own id; every other row shares id 0
        // and so one header.
        if (mEnterTypeCode == StoreSelectActivity.ENTER_COMMON && position == 0) {
            return -1;
        } else
            return 0;
    }

    @Override
    public CityAndShopAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_header,
                parent, false);
        return new CityAndShopAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(CityAndShopAdapter.HeaderViewHolder holder, int position) {
        // The first row's header is left untitled unless the mode is ENTER_SPECIAL; all later rows
        // get the "门店" header.
        if (position != 0 || mEnterTypeCode == StoreSelectActivity.ENTER_SPECIAL) {
            holder.title.setText("门店");
        }
    }

    public boolean ismEnableProg() {
        return mEnableProg;
    }

    public void setmEnableProg(boolean enableProg) {
        // The loading row's index is always mShops.size(). When enabling, it is inserted there.
        // When disabling, getItemCount() has already dropped to mShops.size(), which is the index
        // the row held; for example, with 10 shops, row 10 is removed.
        if (mEnableProg == enableProg) return;
        mEnableProg = enableProg;
        if (enableProg) {
            notifyItemInserted(mShops.size());
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }


    public void setmCityName(String cityName) {
        mCityName = cityName;
    }

    public void setmProviceCode(String providerCode) {
        mProviceCode = providerCode;
    }

    public void setmCityCode(String cityCode) {
        mCityCode = cityCode;
    }
}
