/*
 * Binds each ImageItem of the album grid to one cell. The cell shows the picture loaded from
 * imagePath, a selected or unselected check icon chosen by isSelected, and a divider line that
 * shows only when isShowLine() is true. The check icon is registered as a child click target, so
 * taps on it go to the adapter's child-click callback. This class only reads item state and never
 * changes it.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;

import java.util.List;

/**
 * 只针对整备拍照相册的adapter
 */
public class ProcessPhotoAlbumGridPhotoAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    public ProcessPhotoAlbumGridPhotoAdapter(int layoutResId, List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ImageItem item) {
        helper.addOnClickListener(R.id.item_image_grid_isselected);
        final ImageView show_iv = helper.getView(R.id.item_image_grid_img);
        final ImageView isSelected_iv = helper.getView(R.id.item_image_grid_isselected);
        final View photo_line = helper.getView(R.id.item_image_grid_line);
        GlideUtils.getInstance().load(mContext,item.imagePath,show_iv);

        // Both branches set an image, so a recycled holder never keeps the previous item's check
        // icon.
        if (item.isSelected) {
            isSelected_iv.setImageResource(R.mipmap.cloudchck_selected);
        } else {
            isSelected_iv.setImageResource(R.mipmap.cloudcheck_unselected);
        }
        // GONE rather than INVISIBLE, so a cell without the line takes no space for it.
        if (item.isShowLine()) {
            photo_line.setVisibility(View.VISIBLE);
        } else {
            photo_line.setVisibility(View.GONE);
        }

    }

    public void displayFromSDCard(final String imgUri, final ImageView view) {
        ImageHelper.getInstance().load("file://" + imgUri, view, 0);
    }
}
