/*
 * Shows image folders as rows with a thumbnail of each folder's first image, its name and its
 * image count. The folder list passed to the constructor is kept as is and read on every bind and
 * count. A tap on the thumbnail passes that row's folder to the listener set through
 * setOnItemclickListener.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.ImageLoaderUtils;
import com.lanvitor.fengche.lib.base.view.photo.PickImageActivity;

import java.util.List;

@NBSInstrumented
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<PickImageActivity.ImageFloder> mImgFolders;

    /**
     * The list is stored by reference, so later changes to it only show after the caller notifies
     * the adapter.
     */
    public AlbumAdapter(Context context, List<PickImageActivity.ImageFloder> imgFolders) {
        inflater = LayoutInflater.from(context);
        mImgFolders = imgFolders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.baselib_item_image_bucket, viewGroup,
                false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Instrumentation hook that tags the holder with its row position.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        final PickImageActivity.ImageFloder item = mImgFolders.get(i);
        // Loads the folder's first image path into this row's image view through the shared
        // loader, each time the row is bound.
        ImageLoaderUtils.getInstance(3, ImageLoaderUtils.Type.LIFO).loadImage(item
                        .getFirstImagePath(),
                viewHolder.image);
        viewHolder.name.setText(item.getName());
        // The count is turned into a String first, because TextView.setText(int) would read an int
        // as a string resource id.
        viewHolder.count.setText(Integer.toString(item.getCount()));
        // Only the thumbnail is clickable; tapping the name or count does nothing. Each bind
        // replaces the listener, so a recycled view reports its new folder.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The listener must be set with setOnItemclickListener before any thumbnail is
                // tapped.
                mOnItemClickListener.onclick(item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImgFolders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView count;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            count = (TextView) view.findViewById(R.id.count);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemclickListener(OnItemClickListener onItemclickListener) {
        mOnItemClickListener = onItemclickListener;
    }

    public interface OnItemClickListener {
        void onclick(PickImageActivity.ImageFloder imageFloder);
    }
}
