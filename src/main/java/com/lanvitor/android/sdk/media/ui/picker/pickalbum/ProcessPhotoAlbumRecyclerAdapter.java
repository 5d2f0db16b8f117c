/*
 * Binds photo slots to RecyclerView cells through BaseQuickAdapter's convert. updateListView moves
 * the underline: it rewrites every slot's show-line flag, hands the list to setNewData and scrolls
 * to the chosen slot.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.ProcessPhotos;

import java.util.ArrayList;

/**
 * The row of photo slots under the album: each slot shows its description and the photo put in
 * it (or its sample); the current slot is underlined.
 */
public class ProcessPhotoAlbumRecyclerAdapter extends BaseQuickAdapter<ProcessPhotos, BaseViewHolder> {

    public ProcessPhotoAlbumRecyclerAdapter(int layoutResId, ArrayList<ProcessPhotos> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessPhotos item) {
        helper.<android.widget.TextView>getView(R.id.process_album_item_desc).setText(item.getPhotoDesc());
        ImageView image = helper.getView(R.id.process_album_item_img);
        // A local photo, when set, replaces the sample url.
        String path = !TextUtils.isEmpty(item.getLocalPhotoPath()) ? item.getLocalPhotoPath() : item.getSamplePhotoUrl();
        GlideUtils.getInstance().load(mContext, path, image);
        // INVISIBLE keeps the line's space, so cells do not change height when the current slot
        // moves.
        helper.getView(R.id.process_album_item_line).setVisibility(item.isShowLine() ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the slots again with the one at position as the current one (-1: none). */
    public void updateListView(ArrayList<ProcessPhotos> list, int position, RecyclerView recyclerView) {
        for (int i = 0; i < list.size(); i++) {
            // Only one slot can be current; every other flag is cleared, and a position of -1 or
            // one past the end clears them all.
            list.get(i).setShowLine(i == position);
        }
        setNewData(list);
        if (position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }
}
