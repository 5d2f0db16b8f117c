/*
 * Fills one card's grid with plugin tiles, each showing an icon loaded through Glide and the
 * plugin name from its plugin info. Tapping a tile routes by plugin kind: an H5Plugin opens its
 * protocol string through Router, and any other plugin handles the click itself through
 * onPluginClick. The click is then reported to TrackHelper under a key built from the upper-cased
 * class name. Instrumentation enter and exit calls wrap every click path.
 */
package com.lanvitor.watchdog.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.plugincenter.engine_lib.track.TrackHelper;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.helper.H5Plugin;
import com.lanvitor.watchdog.service.helper.Plugin;

import java.util.ArrayList;

@NBSInstrumented
public class PluginMenuContainAdapter extends RecyclerView.Adapter<PluginMenuContainAdapter.ItemViewHolder> {
    private Context mContext;
    private ArrayList<Plugin> plugins = new ArrayList<>();

    public PluginMenuContainAdapter(Context context, ArrayList<Plugin> plugins) {
        this.mContext = context;
        // Keeps the given list as it is; MenuAdapter passes each collection's plugins straight in.
        this.plugins = plugins;
    }

    public void setData(ArrayList<Plugin> data) {
        this.plugins = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_menu_contain_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, int position) {
        NBSActionInstrumentation.setRowTagForList(itemViewHolder, position);
        // centerCrop scales the icon to fill the ImageView and trims any overflow instead of
        // letterboxing.
        Glide.with(mContext)
                .load(plugins.get(position).getPlugininfo().getIcon())
                .apply(new RequestOptions().centerCrop())
                .into(itemViewHolder.pluginIcon);
        itemViewHolder.pluginText.setText(plugins.get(position).getPlugininfo().getPluginName());
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // row.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reads the position at click time rather than capturing the bind position, so the
                // tile resolves to its current row even after the list has shifted.
                Plugin plugin = plugins.get(itemViewHolder.getAdapterPosition());
                if (plugin instanceof H5Plugin) {
                    // An H5 plugin with no protocol has nowhere to navigate, so the click ends
                    // here without the TrackHelper report. The exit and tracking calls still run
                    // before the return, keeping them paired with the enter call.
                    if (TextUtils.isEmpty(plugin.getPlugininfo().getProtocol())) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Router.start(v.getContext(), plugin.getPlugininfo().getProtocol());
                } else {
                    plugins.get(itemViewHolder.getAdapterPosition()).onPluginClick(v);
                }
                // For a plugin class named WebPlugin, the event key becomes PLUGIN_WEBPLUGIN.
                TrackHelper.onPluginClick("PLUGIN_" + plugin.getClass().getSimpleName().toUpperCase());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView pluginIcon;
        private TextView pluginText;


        ItemViewHolder(View view) {
            super(view);
            itemView = view;
            pluginIcon = view.findViewById(R.id.plugin_menu_contain_item_img);
            pluginText = view.findViewById(R.id.plugin_menu_contain_item_text);
        }
    }
}
