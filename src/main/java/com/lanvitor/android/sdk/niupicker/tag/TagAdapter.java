/*
 * Shows a list of tag strings in a RecyclerView, one niupicker_item_tag row per string, and
 * reports a tapped row's text to an OnTagClickListener. The list is kept by reference, so its
 * current size drives getItemCount. Each bind and click is also reported to the NBS and
 * SensorsData tracking helpers.
 */
package com.lanvitor.android.sdk.niupicker.tag;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niupicker.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagVH> {
    private Context mContext;
    private List<String> tags;
    private TagAdapter.OnTagClickListener mListener;

    public void setListener(TagAdapter.OnTagClickListener listener) {
        mListener = listener;
    }

    public TagAdapter(Context context, List<String> tags) {
        mContext = context;
        // A null list is replaced with an empty one, so getItemCount and onBindViewHolder never
        // dereference null.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        this.tags = tags;
    }

    @Override
    public TagVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.niupicker_item_tag, parent, false);
        return new TagVH(view);
    }

    @Override
    public void onBindViewHolder(TagVH holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        String content = tags.get(position);
        // A null or empty entry is shown as an empty string.
        holder.tagContentTv.setText(TextUtils.isEmpty(content) ? "" : content);
        // The lambda captures this position's content, so a click reports the string bound here.
        // The listener is read at click time, so setListener may be called after rows are bound.
        holder.itemView.setOnClickListener(v -> {
            // The enter and exit calls bracket the listener call for NBS; the SensorsData click
            // track runs after both.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (mListener != null) {
                mListener.onTagClick(content);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Looks up tv_content once per inflated row, so later binds reuse the TextView.
     */
    static class TagVH extends RecyclerView.ViewHolder {
        private TextView tagContentTv;
        public TagVH(View itemView) {
            super(itemView);
            tagContentTv = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
