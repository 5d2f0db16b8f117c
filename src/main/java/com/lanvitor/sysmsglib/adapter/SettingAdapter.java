/*
 * RecyclerView adapter with one switch row per Subscriptions entry. Flipping a switch writes the
 * new state into the entry at once and sends it to the settings service for the account user and
 * the host app. A failed call or a non-success HTTP status restores the old state, redraws that
 * row and shows a retry toast. setSubscriptions replaces every row.
 */
package com.lanvitor.sysmsglib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.msgsettting.Subscriptions;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * One switch a message type: a toggle is saved on the server, and turned back when saving fails.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {

    private final Context mContext;
    private final List<Subscriptions> mSubscriptions = new ArrayList<>();

    public SettingAdapter(Context context) {
        mContext = context;
    }

    public void setSubscriptions(List<Subscriptions> subscriptions) {
        // Cleared first, so a null argument leaves an empty list instead of the old rows; the
        // entries are copied into the adapter's own list.
        mSubscriptions.clear();
        if (subscriptions != null) {
            mSubscriptions.addAll(subscriptions);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.msgsdk_item_subscribe_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Subscriptions item = mSubscriptions.get(position);
        holder.tvName.setText(item.name);
        // A recycled holder still carries the previous row's listener, so it is removed before
        // setChecked; otherwise setting the state would send a save for the wrong item.
        holder.swSubscribe.setOnCheckedChangeListener(null);
        holder.swSubscribe.setChecked(item.subscribed);
        holder.swSubscribe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                save(item, isChecked);
            }
        });
    }

    private void save(final Subscriptions item, final boolean subscribed) {
        // Set before the request so a rebind during the call shows the new state; the callback
        // recovers the old value as !subscribed.
        item.subscribed = subscribed;
        ServiceAccessor.getSettingsService()
                .saveMessageSubscribeSetting(Sdk.getLazyPattern().getAccountInfo().getUserId(),
                        Sdk.getHostInfo().getAppName(), item.code, subscribed)
                .enqueue(new Callback<StdResponse<Void>>() {
                    @Override
                    public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                        // Only the HTTP status is checked here; a non-2xx answer takes the same
                        // path as a network failure.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                        // Restores the state from before the toggle, then rebinds the row at its
                        // current index; onBindViewHolder drops the listener before setChecked, so
                        // the revert sends no new save.
                        item.subscribed = !subscribed;
                        notifyItemChanged(mSubscriptions.indexOf(item));
                        Toast.makeText(mContext, R.string.network_request_failed_please_retry, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mSubscriptions.size();
    }

    /**
     * Holds one row's name text and switch, looked up once when the row is inflated.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final CompoundButton swSubscribe;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            swSubscribe = itemView.findViewById(R.id.sw_subscribe);
        }
    }
}
