/*
 * Feeds a RecyclerView with PhotoBean cells, each showing a photo loaded by Glide and a badge with
 * its selection order. setData keeps the caller's list reference and redraws everything; the
 * adapter never copies or changes that list. Binding enters through the RecyclerView.ViewHolder
 * overload, which tags the row and then hands off to the typed overload and
 * AlbumViewHolder.bindData, which reads the adapter's mData directly.
 */
package com.lanvitor.basic.platform.markting.common.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.util.List;

@NBSInstrumented
public class AlbumAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private List<PhotoBean> mData;

    public AlbumAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PhotoBean> data) {
        this.mData = data;
        // This refreshes the whole list. Because the list reference is shared, any later edit by
        // the caller also needs a notify call before it reaches the screen.
        this.notifyDataSetChanged();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_item_album, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the holder with its row before delegating. The cast holds because
        // onCreateViewHolder only ever creates AlbumViewHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        this.onBindViewHolder((AlbumViewHolder) holder, position);
    }

    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing binds before setData and bindData never sees
        // a null mData.
        return (mData != null && mData.size() > 0) ? mData.size() : 0;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlSelectArea;
        TextView mTvSelect;
        ImageView mIvPhoto;

        AlbumViewHolder(View itemView) {
            super(itemView);

            mRlSelectArea = itemView.findViewById(R.id.rl_select_area);
            mTvSelect = itemView.findViewById(R.id.tv_select_status);
            mIvPhoto = itemView.findViewById(R.id.iv_photo_item);
        }

        void bindData(int position) {
            PhotoBean data = mData.get(position);
            Glide.with(mContext).load(data.getUrl()).into(mIvPhoto);
            // Index -1 marks an unselected photo. Any other value is a zero-based order shown
            // one-based, so index 0 shows "1" and index 2 shows "3".
            int selectedIndex = data.getIndex();
            if (selectedIndex == -1) {
                /*未被选择*/
                mTvSelect.setText("");
                mTvSelect.setBackgroundResource(R.drawable.common_pic_un_selected);
            } else {
                mTvSelect.setText(selectedIndex + 1 +"");
                mTvSelect.setBackgroundResource(R.drawable.common_shape_photo_selected_bg);
            }
        }
    }
}
