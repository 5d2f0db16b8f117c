/*
 * Shows captured exchanges as rows stored in pairs, each title row followed at once by its content
 * row. addData keeps each pair together whether it goes to the top or the bottom. A title tap
 * toggles its content row in mHidden, and binding hides the text of any content row found there.
 */
package com.lanvitor.networkplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.networkplugin.R;
import com.lanvitor.networkplugin.data.HttpVO;
import com.lanvitor.networkplugin.helper.NetWorkPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The captured exchanges, each a title row (its address) and a content row, in the order the
 * plugin's setting asks for. A tap on a title shows or hides its content.
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.Holder> {
    private final Context mContext;
    private final List<HttpVO> mData = new ArrayList<>();
    /**
     * Holds the collapsed content rows. They are matched by identity, since HttpVO does not
     * override equals.
     */
    private final List<HttpVO> mHidden = new ArrayList<>();

    public LogAdapter(Context context) {
        mContext = context;
    }

    public void clearData() {
        mData.clear();
        mHidden.clear();
        notifyDataSetChanged();
    }

    /** One exchange: its title and content rows. */
    public void addData(List<HttpVO> pair) {
        // The order setting is read on each call, so changing it affects only exchanges added
        // later.
        if (NetWorkPlugin.getInstance(mContext).isLatestFirst()) {
            // Inserting the whole pair at 0 keeps the title before its content. Adding [T2, C2] to
            // [T1, C1] gives [T2, C2, T1, C1].
            mData.addAll(0, pair);
        } else {
            mData.addAll(pair);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == HttpVO.TYPE_TITLE ? R.layout.net_item_title : R.layout.net_item_content;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final HttpVO vo = mData.get(position);
        if (vo.type == HttpVO.TYPE_TITLE) {
            holder.text.setText(vo.baseUrl);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at tap time rather than taken from the bound
                    // position, because inserts at the top shift rows. The content row is the one
                    // right after its title.
                    HttpVO content = mData.get(mData.indexOf(vo) + 1);
                    if (!mHidden.remove(content)) {
                        mHidden.add(content);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // Only the text view is hidden; the row itself stays in the list.
            holder.text.setVisibility(mHidden.contains(vo) ? View.GONE : View.VISIBLE);
            // The arguments fill net_content's placeholders in this order.
            holder.text.setText(mContext.getString(R.string.net_content, vo.method, vo.url, vo.requestTime,
                    vo.responseTime, vo.requestParams, vo.requestHeader, vo.responseHeader, vo.responseBody));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.net_item_text);
        }
    }
}
