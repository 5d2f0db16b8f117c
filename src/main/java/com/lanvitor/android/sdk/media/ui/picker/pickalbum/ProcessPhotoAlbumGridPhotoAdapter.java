/*
 * Binds each ImageItem to a grid cell. It loads the picture through GlideUtils, shows the checked
 * or unchecked icon from isSelected, and shows the divider line only when isShowLine is true. A
 * tap on the selection area is forwarded to the registered AlbumGridPhotoOnClickListener. The
 * adapter never changes isSelected itself, so the listener must update the item and refresh the
 * cell.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.ImageItem;

import java.util.List;

/**
 * Album gridview exhibition adapter
 *
 */
public class ProcessPhotoAlbumGridPhotoAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public ProcessPhotoAlbumGridPhotoAdapter(int layoutResId, List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ImageItem item) {
        RelativeLayout item_image_grid_isselected_layout = helper.getView(R.id.item_image_grid_isselected_layout);
        ImageView item_image_grid_visit_img = helper.getView(R.id.item_image_grid_img);
        final ImageView item_image_grid_isselected = helper.getView(R.id.item_image_grid_isselected);
        View item_image_grid_line = helper.getView(R.id.item_image_grid_line);

        String path;
        path = item.imagePath;
        // mContext is the context BaseQuickAdapter keeps for its items.
        GlideUtils.getInstance().load(mContext, path, item_image_grid_visit_img);

        if (item.isSelected == true) {
            item_image_grid_isselected.setBackgroundResource(R.drawable.biz_cloudcheck_selected);
        } else {
            item_image_grid_isselected.setBackgroundResource(R.drawable.biz_cloudcheck_unselected);
        }

        if (item.isShowLine() == true) {
            item_image_grid_line.setVisibility(View.VISIBLE);
        } else {
            item_image_grid_line.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so a recycled cell always reports the item it
        // currently shows.
        item_image_grid_isselected_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (photoOnClickListener != null) {
                    // The listener receives the indicator ImageView rather than the tapped layout,
                    // so it can change the icon directly.
                    photoOnClickListener.onClickSelected(item_image_grid_isselected, item);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Nothing is forwarded until a listener is registered, since taps are ignored while this is
     * null.
     */
    private ProcessPhotoAlbumGridPhotoAdapter.AlbumGridPhotoOnClickListener photoOnClickListener;

    /**
     * Click to select a listener
     */
    public void setPhotoOnClickListener(ProcessPhotoAlbumGridPhotoAdapter.AlbumGridPhotoOnClickListener photoOnClickListener) {
        this.photoOnClickListener = photoOnClickListener;
    }

    public interface AlbumGridPhotoOnClickListener {
        void onClickSelected(View v, ImageItem imageItem);
    }

    public void displayFromSDCard(Context context, String path, ImageView imageView) {

        ImageHelper.getInstance(context).load("file://" + path, imageView, 0);
    }

}
