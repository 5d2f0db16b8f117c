/*
 * Fills a folder-list row of the recycler framework from a PhotoDirectory: Glide loads the cover
 * image, and the text shows the folder name with its photo count.
 */
package com.lanvitor.plugincenter.component_lib.picker.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvitor.plugincenter.component_lib.R;
import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoDirectory;
import com.lanvitor.plugincenter.component_lib.recyclerview.item.BaseItem;
import com.lanvitor.plugincenter.component_lib.recyclerview.item.BaseViewHolder;

/**
 * A row of the folder list: its cover, name and photo count.
 */
public class CommonDirItem extends BaseItem<PhotoDirectory> {
    /**
     * BaseRVAdapter groups rows by this value and takes the layout from the first item that
     * reports it.
     */
    static final int VIEW_TYPE = 102;

    public CommonDirItem(PhotoDirectory itemData) {
        super(itemData);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_item_dir_select;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalCount) {
        // getContext is non-null here because BaseItem.bind sets it before calling onSetViewsData.
        Glide.with(getContext()).load(getData().getCoverPath())
                .into((ImageView) holder.itemView.findViewById(R.id.common_item_dir_iv));
        ((TextView) holder.itemView.findViewById(R.id.common_item_dir_name)).setText(getData().getName()
                + " (" + getData().getPhotoList().size() + ")");
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalCount) {
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
